/*
 * Shows one person's profile, read from a serialized intent extra, inside a collapsing app bar,
 * with a two-page tabbed pager underneath. initView binds the views and the click handlers.
 * initData then fills the header and builds the pages, so the view fields must already be bound
 * when it runs. An app-bar offset listener switches the custom toolbar between its expanded and
 * collapsed header and flips the pager's scroll flag. A local expanded flag drives the fold-out
 * intro text.
 */
package cmj.app_government.ui.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.FragmentTabsAdapter;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailActivity extends BaseActivity {
    public static final String EXTRA_PERSON_DATA = "PERSON_DATA";

    private ImageView headIcon;
    private TextView nameText;
    private TextView notesText;
    private TextView foldClickText;
    private TextView foldContentText;
    private XTabLayout tabLayout;
    private CustomViewPager viewPager;
    private FragmentTabsAdapter pagerAdapter;
    /**
     * Set once in initData and read later by the offset listener and the tab setup.
     */
    private GovernPersonListResult personData;
    /**
     * False until the first click on foldClickText, so the intro starts in whatever visibility the
     * layout gives it.
     */
    private boolean expanded;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TitleToolbar titleToolbar;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the launching intent to carry a GovernPersonListResult under EXTRA_PERSON_DATA.
        // Both showPerson and initTabs dereference personData, so it must be assigned before
        // either call.
        personData = (GovernPersonListResult) getIntent().getExtras().getSerializable(EXTRA_PERSON_DATA);
        showPerson();
        initTabs();
    }

    /**
     * 视图相关
     **/
    private void showPerson() {
        ImageLoader.loadHeadImage(this, personData
                .getHdimg(), headIcon, ImageLoader.ImageScaleType.USER_HEAD);
        nameText.setText(personData.getRealname());
        notesText.setText(personData.getNowposition());
        foldContentText.setText(personData.getIntro());
        // AppBarLayout reports 0 when fully expanded and more negative values as it scrolls up, so
        // the listener fires repeatedly during a scroll.
        appBar.addOnOffsetChangedListener((layout, verticalOffset) -> updateToolbarForOffset(layout, verticalOffset));
    }

    // appBar滚动状态变化相应
    private void updateToolbarForOffset(AppBarLayout layout, int offset) {
        // The header counts as collapsed once less than one base_dp_50 of the collapsing toolbar
        // is still showing. For example, with a 600px collapsing toolbar and a 150px dimension,
        // the threshold is -450, so offset -460 is collapsed and -300 is not.
        if (offset <= -collapsingToolbar.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50)) {
            // Passes an empty title, so the toolbar's title area is blank whenever the header is
            // expanded (the else branch below).
            titleToolbar.setHeader(true, personData.getRealname(), "", personData.getHdimg());
            viewPager.setScanScroll(true);
        } else {
            titleToolbar.setHeader(false, personData.getRealname(), "", personData.getHdimg());
            viewPager.setScanScroll(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_person_detail;
    }

    @Override
    public void initView() {
        headIcon = findViewById(R.id.g_a_person_detail_head_icon);
        nameText = findViewById(R.id.g_a_person_detail_head_name);
        notesText = findViewById(R.id.g_a_person_detail_head_notes);
        foldClickText = findViewById(R.id.g_a_person_detail_head_fold_click);
        foldContentText = findViewById(R.id.g_a_person_detail_head_fold_content);
        tabLayout = findViewById(R.id.g_a_person_detail_tab);
        viewPager = findViewById(R.id.g_a_person_detail_pager);
        appBar = findViewById(R.id.g_a_person_detail_appbar);
        collapsingToolbar = findViewById(R.id.g_a_person_detail_ctb);
        titleToolbar = findViewById(R.id.g_a_person_detail_toolbar);

        // Only the custom back icon inside TitleToolbar finishes the activity.
        titleToolbar.getIv_back().setOnClickListener(v -> onBackClicked(v));
        foldClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    Drawable right = getResources().getDrawable(R.drawable.zw_shouqi);
                    // setCompoundDrawables draws using the drawable's own bounds, so without
                    // setBounds the arrow would have zero size.
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    foldClickText.setCompoundDrawables(null, null, right, null);
                    // The visibility checks mean each branch only changes the intro when it is in
                    // the opposite state.
                    if (foldContentText.getVisibility() == View.GONE) {
                        foldContentText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Drawable right = getResources().getDrawable(R.drawable.zw_zhankai);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    foldClickText.setCompoundDrawables(null, null, right, null);
                    if (foldContentText.getVisibility() == View.VISIBLE) {
                        foldContentText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * ClickHandler
     **/
    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * 填充布局
     **/
    private void initTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // One title per fragment; the title list and the fragment list must stay the same length
        // and order for the adapter.
        titles.add("");
        titles.add("");
        fragmentList.add(PersonNewsListFragment.newInstance(personData.getGovernorid()));
        // Both pages are keyed by the same governorid.
        fragmentList.add(PersonRecordListFragment.newInstance(personData.getGovernorid()));
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), fragmentList, titles);
        // The pager starts with the flag off, matching the expanded header before any offset
        // callback arrives.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is larger than the two pages, so both fragments stay retained when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager); //将TabLayout和ViewPager关联起来。
    }
}
