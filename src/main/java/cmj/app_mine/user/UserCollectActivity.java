/*
 * Collection screen with a single news page of UserCollectFragment in a tabbed pager, and an edit
 * mode whose bottom bar offers delete-all and delete-other actions. Edit mode has no flag of its
 * own: the bottom bar's visibility is the state, and setEditMode keeps the bar, the header's right
 * title and the fragment in step. The fragment reports a count back through a listener, which sets
 * the delete label's text and color. Any page change leaves edit mode.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MineFragmentPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/usercollect", desc = "我的收藏")
public class UserCollectActivity extends BaseActivity {
    private UserCollectFragment collectFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //删除其他
    private TextView clearOther;
    private MineFragmentPagerAdapter pagerAdapter;
    private TopHeadView topHeadView;
    private View bottomLayout;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        pagerAdapter = new MineFragmentPagerAdapter(this.getSupportFragmentManager());
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        collectFragment = new UserCollectFragment();
        collectFragment.setUpdateDelOtherListener(count -> UserCollectActivity.this.updateDeleteCount(count));
        fragmentArrayList.add(collectFragment);
        pagerAdapter.setFragments(fragmentArrayList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab added above is
        // replaced by one tab per page. getTabAt(0) is non-null only because the adapter holds one
        // fragment.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("新闻");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting any page turns edit mode off, so the bottom bar never stays open over
                // a page it was not opened for.
                setEditMode(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*****
     * 更新其他删除
     */
    private void updateDeleteCount(int count) {
        // For a count of 3 the label reads 删除(3) in light red; for 0 or less it shows just 删除 in
        // light gray.
        clearOther.setTextColor(getResources().getColor(count > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
        clearOther.setText("删除" + (count > 0 ? "(" + count + ")" : ""));
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_collect;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("编辑");
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
        topHeadView.setRightClickListener(this::onEditClick);
        bottomLayout = findViewById(R.id.mBottomLayout);
        findViewById(R.id.mClearAll).setOnClickListener(this::onClearAllClick);
        clearOther= findViewById(R.id.mClearOther);
        clearOther.setOnClickListener(this::onClearOtherClick);
    }



    private void onEditClick(View v) {
        // A GONE bar means edit mode is off, so the tap turns it on; any other visibility turns it
        // off.
        boolean editMode= bottomLayout.getVisibility()==View.GONE;
        setEditMode(editMode);
    }

    private void onClearAllClick(View v) {
       // The action reaches the fragment only while page 0, the only page, is current.
       if(viewPager.getCurrentItem()==0){
           collectFragment.deleteAll();
       }
    }
    private void onClearOtherClick(View v) {
        if(viewPager.getCurrentItem()==0){
            collectFragment.deleteOther();
        }
    }

    /**
     * The bar and header always change; the fragment gets the mode only while page 0 is current.
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            topHeadView.setRightTitle("取消");
            if(viewPager.getCurrentItem()==0)
                collectFragment.setEditMode(true);
        } else {
            bottomLayout.setVisibility(View.GONE);
            topHeadView.setRightTitle("编辑");
            if(viewPager.getCurrentItem()==0)
                collectFragment.setEditMode(false);
        }
    }


    /**
     * Single-method callback carrying a count, so a lambda can implement it.
     */
    public interface UpdateDelOtherView {
        void update(int count);
    }
}
