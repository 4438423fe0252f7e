/*
 * Shows a full-screen guide that pages through three drawable images in a ViewPager. Each page is
 * a fragment that receives its image resource id under CommonConstants.KEY_DATA. The last page
 * uses SpecialGuideFragment instead of GuideFragment, and the back button does nothing on this
 * screen.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;

import com.evvovo.R;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private List<Integer> guideImages = Arrays.asList(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03);
    private ViewPager viewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        // Makes the window full screen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        return R.layout.app_activity_guide;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.mViewPager);

    }

    class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();
            args.putInt(CommonConstants.KEY_DATA, guideImages.get(i));
            // With three images, indices 0 and 1 get GuideFragment and index 2 (getCount() - 1)
            // gets SpecialGuideFragment.
            if (i != getCount() - 1) {
                GuideFragment guideFragment = new GuideFragment();
                guideFragment.setArguments(args);
                return guideFragment;
            } else {
                SpecialGuideFragment specialGuideFragment = new SpecialGuideFragment();
                specialGuideFragment.setArguments(args);
                return specialGuideFragment;
            }
        }


        @Override
        public int getCount() {
            return guideImages.size();
        }
    }
    /**
     * Left empty, so the back button cannot leave the guide.
     */
    @Override
    public void onBackPressed() {

    }
}
