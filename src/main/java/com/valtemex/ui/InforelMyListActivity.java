/*
 * Shows the logged-in user's list as four ViewPager pages and keeps the pager and a four-button
 * RadioGroup in step. Each page is an InforelMyListFragment built for the same user id, with a
 * different value from tabStates. Swiping to a page checks the button at that index, and checking
 * a button moves the pager to that index. The position-to-button mapping in both listeners assumes
 * exactly four pages in button order.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;

import com.valtemex.R;
import com.valtemex.ui.fragment.InforelMyListFragment;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页
 */
@RouteNode(path = "/inforelmylist", desc = "个人信息页")
public class InforelMyListActivity extends BaseActivity {

    private ViewPager viewPager;
    private InforelMyListFragmentAdapter adapter;

    private RadioGroup stateRadioGroup;
    private RadioButton state1Button;
    private RadioButton state2Button;
    private RadioButton state3Button;
    private RadioButton state4Button;

    //tab的状态
    private int[] tabStates = new int[]{-1, 3, 2, 1};

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_list;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        stateRadioGroup = (RadioGroup) findViewById(R.id.stateRadioGroup);

        state1Button = (RadioButton) findViewById(R.id.state1);
        state2Button = (RadioButton) findViewById(R.id.state2);
        state3Button = (RadioButton) findViewById(R.id.state3);
        state4Button = (RadioButton) findViewById(R.id.state4);


        // The user id is stored as a string, so Integer.valueOf throws NumberFormatException
        // unless it is a plain decimal number. getUserInfo() is used without a null check, so this
        // page needs a logged-in user.
        int userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo()
                .getUserid());
        adapter = new InforelMyListFragmentAdapter(getSupportFragmentManager());
        // One fragment per entry of tabStates, added in array order, so pager position i shows the
        // list for tabStates[i]. For example, position 1 gets state 3 and position 0 gets -1.
        // Reordering the array reorders the pages without touching the buttons.
        for (int i = 0; i < tabStates.length; i++) {
            InforelMyListFragment fragment = InforelMyListFragment.newInstance(tabStates[i], userid);
            adapter.addFragment(fragment);
        }

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selects the same page that was just selected, then checks the button at the same
                // index so the tab strip follows a swipe. Positions above 3 check no button.
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    state1Button.setChecked(true);
                } else if (position == 1) {
                    state2Button.setChecked(true);
                } else if (position == 2) {
                    state3Button.setChecked(true);
                } else if (position == 3) {
                    state4Button.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered after the pager has its adapter, so a checked button always has pages to move
        // to.
        stateRadioGroup.setOnCheckedChangeListener(new InforelMyListCheckListener());
    }

    //适配器
    class InforelMyListFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Pages in insertion order. getItem and getCount read this list directly, so every
         * fragment must be added before setAdapter is called.
         */
        List<Fragment> fragments = new ArrayList<>();

        public void addFragment(Fragment fragment) {
            // A null fragment is skipped rather than stored. The pages added after it then move
            // down one position, and they no longer line up with their buttons.
            if (fragment != null) {

                fragments.add(fragment);
            }
        }

        public InforelMyListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Maps each button id to its pager index, 0 to 3. Separate ifs are used, but at most one can
     * match; an id matching none leaves the pager where it is.
     */
    class InforelMyListCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.state1) {
                viewPager.setCurrentItem(0);
            }
            if (checkedId == R.id.state2) {
                viewPager.setCurrentItem(1);
            }
            if (checkedId == R.id.state3) {
                viewPager.setCurrentItem(2);
            }
            if (checkedId == R.id.state4) {
                viewPager.setCurrentItem(3);
            }
        }
    }
}
