/*
 * Shows one user's profile summary with two record tabs below it. Avatar, name and registration
 * year and month come from detailsResult, injected from the intent. The published, deleted and
 * reported counts arrive later from the presenter through updateInforelMyStaticView. A two-page
 * ViewPager holds a published-records fragment and a deleted-records fragment for the same userid.
 * selectTab is the one place that highlights a tab and moves the pager, and both tab clicks and
 * swipes go through it.
 */
package com.valtemex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.valtemex.R;
import com.valtemex.ui.contract.InforelMyStaticActivityContract;
import com.valtemex.ui.presenter.InforelMyStaticPresenter;
import com.valtemex.ui.fragment.InforelDelFragment;
import com.valtemex.ui.fragment.InforelPublishFragment;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人综合信息页
 */
@RouteNode(path = "/inforelmystatic", desc = "个人综合信息页")
public class InforelMyStaticActivity extends BaseActivity implements InforelMyStaticActivityContract.View {
    private InforelMyStaticActivity.InforelMyStaticFragmentAdapter adapter;
    private InforelMyStaticActivityContract.Presenter presenter;

    /**
     * Set from the resultMyStatic extra by the companion injector. initData and initView read its
     * fields without a null check, so it must be set before they run.
     */
    @Autowired(name = "resultMyStatic")
    GetInforelDetailsResult detailsResult;

    private ImageView headerImage;
    private TextView nameText;
    private TextView registerTimeText;

    /**
     * Filled only by updateInforelMyStaticView; they keep their layout text until the presenter
     * reports counts.
     */
    private TextView publishedCountText;
    private TextView deletedCountText;
    private TextView reportedCountText;

    /**
     * These two texts act as tabs: each click goes through selectTab. Their labels are also
     * rewritten with the counts.
     */
    private TextView publishButton;
    private TextView deleteButton;

    private ViewPager viewPager;
    /**
     * Underline bars under the tabs; selectTab colours only the selected tab's bar.
     */
    private TextView publishLine;
    private TextView deleteLine;

    @Override
    public void setPresenter(Object presenter) {
        // The object passed in must implement the contract's Presenter, or the cast throws
        // ClassCastException.
        attachPresenter((InforelMyStaticActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only constructs the presenter and does not keep the reference. The presenter field is
        // set only through setPresenter and attachPresenter.
        new InforelMyStaticPresenter(this, detailsResult.userid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_static;
    }

    @Override
    public void initView() {
        headerImage = (ImageView) findViewById(R.id.headerImg);
        nameText = (TextView) findViewById(R.id.name);
        registerTimeText = (TextView) findViewById(R.id.count);

        publishedCountText = (TextView) findViewById(R.id.infor1);
        deletedCountText = (TextView) findViewById(R.id.infor2);
        reportedCountText = (TextView) findViewById(R.id.infor3);

        publishButton = (TextView) findViewById(R.id.fabu);
        deleteButton = (TextView) findViewById(R.id.del);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        publishLine = (TextView) findViewById(R.id.line_1);
        deleteLine = (TextView) findViewById(R.id.line_2);

        ImageLoader.loadImage(this, detailsResult.headimg, headerImage, ImageLoader.ImageScaleType.USER_HEAD);
        nameText.setText(detailsResult.locke);
        // A null or empty applytime skips the line and leaves the layout's text in place.
        if (!(detailsResult.applytime == null || detailsResult.applytime.isEmpty())) {
            // The pattern begins with a four-digit year, 年, a two-digit month and 月, which is
            // eight characters. The substring below therefore keeps only year and month, in the
            // form yyyy年MM月.
            String time = DateUtils.formatDate(detailsResult.applytime,
                    "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            registerTimeText.setText("注册时间：" + time.substring(0, 8));
        }
        // Page 0 is the published list and page 1 the deleted list. selectTab and the two click
        // handlers rely on this order.
        adapter = new InforelMyStaticActivity.InforelMyStaticFragmentAdapter(getSupportFragmentManager());
        InforelPublishFragment publishFragment = InforelPublishFragment.newInstance(detailsResult.userid);
        InforelDelFragment delFragment = InforelDelFragment.newInstance(detailsResult.userid);
        adapter.addFragment(publishFragment);
        adapter.addFragment(delFragment);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes. selectTab also sets the pager to
                // the same index.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });

        //默认高亮
        viewPager.setCurrentItem(0);
        // Calls selectTab directly, so the first tab is coloured even if setting the pager to its
        // current page raises no selection event.
        selectTab(0);
    }

    public void attachPresenter(InforelMyStaticActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int statueType) {
        return null;
    }

    @Override
    public void updateInforelMyStaticView(List<GetInforelMyStaticResult> inforelMyStaticResults) {
        // A null or empty list leaves the counts untouched. Otherwise only the first element is
        // read.
        if (inforelMyStaticResults == null || inforelMyStaticResults.size() == 0)
            return;

        // Html.fromHtml renders the font tag, so only the number appears in the accent colour. For
        // example, 发布 followed by the coloured count, then 条.
        publishedCountText.setText(Html.fromHtml("发布<font color='#f4a93b'>" + inforelMyStaticResults.get(0).getRelasenum() + "</font>条"));
        // The tab labels repeat the same counts as plain text in parentheses.
        publishButton.setText("发布记录  (" + inforelMyStaticResults.get(0).getRelasenum() + ")");
        deletedCountText.setText(Html.fromHtml("<font color='#f4a93b'>" + inforelMyStaticResults.get(0).getDelnum() + "</font>条被删除"));
        deleteButton.setText("删除记录  (" + inforelMyStaticResults.get(0).getDelnum() + ")");
        reportedCountText.setText(Html.fromHtml("<font color='#f4a93b'>" + inforelMyStaticResults.get(0).getReportnum() + "</font>条被投诉"));
    }

    void selectTab(int tab) {
        // Both tabs are reset to black and both underlines cleared first, so at most one tab is
        // highlighted after the call. A tab value other than 0 or 1 leaves both cleared and the
        // pager unmoved.
        publishButton.setTextColor(Color.BLACK);
        deleteButton.setTextColor(Color.BLACK);
        publishLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        deleteLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        if (tab == 0) {
            viewPager.setCurrentItem(0);
            publishButton.setTextColor(getResources().getColor(R.color.inforel_yellow));
            publishLine.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        } else if (tab == 1) {
            viewPager.setCurrentItem(1);
            deleteButton.setTextColor(getResources().getColor(R.color.inforel_yellow));
            deleteLine.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        }
    }

    //适配器
    class InforelMyStaticFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<Fragment>();

        public void addFragment(Fragment fragment) {
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        public InforelMyStaticFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        //刷新时总是重新创建页面
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all pages are rebuilt instead of reused.
            return PagerAdapter.POSITION_NONE;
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
}
