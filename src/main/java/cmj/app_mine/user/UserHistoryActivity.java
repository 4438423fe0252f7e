/*
 * Sets up a two-page ViewPager under a TabLayout. initView finds both views, and initData builds
 * the pages with them, so initData relies on initView having run first.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MineFragmentPagerAdapter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * The history the 我 tab opens: what the user read (ScanHistoryFragment) and the pushes the app
 * received (PushHistoryFragment), one tab each.
 */
@RouteNode(path = "/userhistory", desc = "浏览历史")
public class UserHistoryActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_history;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order in this list decides the tab order: index 0 is the reading history and index 1
        // the push history, matching the titles set below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ScanHistoryFragment());
        fragments.add(new PushHistoryFragment());
        MineFragmentPagerAdapter pagerAdapter = new MineFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tabs are created from the adapter by this call, so their titles can only be set
        // after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("浏览");
        tabLayout.getTabAt(1).setText("推送");
    }
}
