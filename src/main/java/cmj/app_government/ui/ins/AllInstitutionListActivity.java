/*
 * Shows institution classes as a vertical tab strip beside a vertical pager with one list fragment
 * per class. After the presenter is created, updateListView builds the tabs and pages from the
 * presenter's class list, keeps tab and page selection in step in both directions, and installs a
 * scale-and-fade page transform. The class type read from the launch extras is handed to every
 * fragment.
 */
package cmj.app_government.ui.ins;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.FragmentListAdapter;
import cmj.app_government.adapter.VerticalTabAdapter;
import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.app_government.mvp.detail.InsClassPresenter;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.weight.VerticalViewPager;
import cmj.app_government.weight.verticaltablayout.TabView;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.ArrayList;
import java.util.List;

public class AllInstitutionListActivity extends BaseActivity implements InsClassConstract.View{
    /**
     * Extras key for the class type; absent means 0.
     */
    public final static String INS_CLASS_KEY="ALL_INS_CLASS";
    private VerticalTabLayout tabLayout;
    private VerticalViewPager viewPager;
    private InsClassConstract.Presenter presenter;
    private int classType;
    /**
     * Lower bounds for page scale and alpha during the transform; being equal, alpha ends up equal
     * to scale.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InsClassConstract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle extras) {
        classType=extras.getInt(INS_CLASS_KEY,0);
        new InsClassPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_all_ins_list;
    }

    @Override
    public void initView() {
        tabLayout= findViewById(R.id.g_a_all_ins_list_tab);
        viewPager= findViewById(R.id.g_a_all_ins_list_pager);

    }

    public void attachPresenter(InsClassConstract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int resId) {
        return null;
    }


    @Override
    public void updateListView() {
        List<String> titleList=new ArrayList<String>();
        List<Fragment> fragments=new ArrayList<>();
        for(GetGovernInsClassResult result:presenter.getListData()){
            titleList.add(result.getClassname());
            fragments.add(AllInsListFragment.newInstance(result.getCid(),classType));
        }
        tabLayout.setTabAdapter(new VerticalTabAdapter(titleList,this));
        // Tab clicks move the pager, and the page listener below moves the tab, so either control
        // keeps the other in step.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {

                  viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),fragments));
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.base_title_lightGray)));
        // Pages beyond one page away are hidden; nearer ones shrink and fade toward 0.75. E.g.
        // position 0.2 gives scale max(0.75, 0.8) = 0.8 and alpha 0.75 + (0.05/0.25)·0.25 = 0.8,
        // while position 0.5 is clamped to scale 0.75.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                if (position < -1) {
                    page.setAlpha(0);
                } else if (position <= 1) {
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Shifts the shrunken page vertically toward the centre: with scale 0.8,
                    // vertMargin is 10% of the height and horzMargin 10% of the width, so a page
                    // below moves up by 0.1·height minus 0.05·width.
                    if (position < 0) {
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else {
                    page.setAlpha(0);
                }
            }
        });

    }

    @Override
    public void getEmptyData() {

    }
}
