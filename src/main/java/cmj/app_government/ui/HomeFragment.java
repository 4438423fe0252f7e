/*
 * Hosts the government home screen as tabs over a ViewPager of child fragments, with a title
 * button that opens the question list.
 */
package cmj.app_government.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.adapter.FragmentTabsAdapter;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.InstitutionListFragment;
import cmj.app_government.ui.fragment.PersonListFragment;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.app_government.bus.RxBus;
import cmj.baselibrary.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView editButton;
    private FragmentTabsAdapter pagerAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.govern_gragment_home;
    }

    @Override
    public void initView() {
        editButton = rootView.findViewById(R.id.g_f_home_title_edit);
        tabLayout = rootView.findViewById(R.id.g_tab_layout);
        viewPager = rootView.findViewById(R.id.g_view_pager);
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The personal-hall tab is added only when this package-name test passes, which shifts
        // every later tab's index by one.
        if(!activity.getApplicationInfo().packageName.endsWith("")){
            tabTitles.add(getString(R.string.goverment_personal_hall));
            fragments.add(new PersonListFragment());
        }
        tabTitles.add(getString(R.string.goverment_gover_info));
        fragments.add(new HomeInfoFragment());
        tabTitles.add(getString(R.string.goverment_gover_list));
        fragments.add(new InstitutionListFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentTabsAdapter(getChildFragmentManager() ,fragments, tabTitles );
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // This package opens on the second tab, index 1, instead of the first.
        if(activity.getApplicationInfo().packageName.endsWith("aydaily")){
            viewPager.setCurrentItem(1);
        }
        editButton.setOnClickListener((view)->openQuestionList(view));
    }

    private void openQuestionList(View view) {
        startActivity(new Intent(getActivity(), GovernQuestionListActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Completes the shared bus singleton each time this fragment's view is destroyed.
        RxBus.getInstance().complete();
    }
}
