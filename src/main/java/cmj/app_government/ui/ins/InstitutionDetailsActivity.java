/*
 * Shows one institution's detail page: a collapsing header with icon, name, notes and follower
 * count, a follow button in the toolbar, and two tabbed fragments holding info and questions.
 * Pull-to-refresh is coordinated over RxBus. Starting it posts a type 1003 event with the
 * institution id and the current tab index, and a type 1004 event with code 0 ends it. Following
 * flips the cached detail's follow flag and posts a type 1002 event. The bus subscription is
 * opened in initView and disposed in onDestroy.
 */
package cmj.app_government.ui.ins;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.FragmentTabsAdapter;
import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.app_government.mvp.detail.InstitutionDetailsPresenter;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InstitutionDetailsActivity extends BaseActivity implements InstitutionDetailsContract.View {
    public final static String INS_DETAIL_ID_KEY="INS_DETAIL_ID";
    private InstitutionDetailsContract.Presenter presenter;

    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TitleToolbar titleToolbar;
    private RefreshLayout refreshLayout;
    private int insId;
    private XTabLayout tabLayout;
    private CustomViewPager viewPager;
    private FragmentTabsAdapter pagerAdapter;
    private Disposable busSubscription;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InstitutionDetailsContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read from the intent extras; a missing key yields 0.
        insId=getIntent().getExtras().getInt(INS_DETAIL_ID_KEY);

        new InstitutionDetailsPresenter(this,insId);
        // initTabs uses the pager found in initView, so that must have run before this.
        initTabs();
        titleToolbar.getTv_right().setOnClickListener(this::onFollowClick);
    }

    private void onFollowClick(View view) {
        // Following is attempted only with a network connection; otherwise a toast asks the user
        // to log in.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.postOrderData(insId);
        } else {
            ToastUtils.show("您还没有登录，登录后才能关注哦！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_ins_detail;
    }

    @Override
    public void initView() {
        appBar= findViewById(R.id.g_a_ins_detail_appbar);
        collapsingToolbar= findViewById(R.id.g_a_ins_detail_ctb);
        titleToolbar= findViewById(R.id.g_a_ins_detail_toolbar);
        titleToolbar.getIv_back().setOnClickListener(this::onBackClick);

        tabLayout= findViewById(R.id.g_a_ins_detail_tab);
        refreshLayout= findViewById(R.id.g_a_ins_detail_refresh);
        viewPager= findViewById(R.id.g_a_ins_detail_pager);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Tab 0 is the info list and tab 1 the question list; the index tells subscribers
                // which one should reload.
                if(viewPager.getCurrentItem()==0){
                    RxBus.getInstance().post(new BusData(1003,insId,0));
                }else {
                    RxBus.getInstance().post(new BusData(1003,insId,1));
                }
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        iconView= findViewById(R.id.g_a_ins_detail_head_icon);
        nameText= findViewById(R.id.g_a_ins_detail_head_name);
        notesText= findViewById(R.id.g_a_ins_detail_head_notes);
        ordersText= findViewById(R.id.g_a_ins_detail_head_num);
        subscribeBusEvents();
    }

    public void attachPresenter(InstitutionDetailsContract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int resId) {
        return null;
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    public void updateListView() {
        // Expects at least one detail in the presenter's list; an empty list makes get(0) throw.
        showDetail(presenter.getListData().get(0));
    }

    private ImageView iconView;
    private TextView nameText,notesText,ordersText;
    private void showDetail(GetGovernInsDetailResult detail){
        // The listener keeps a reference to this detail, so later follow-flag changes are
        // reflected on the next scroll.
        appBar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) ->{
                updateTitleOnScroll(detail,appBarLayout, verticalOffset);
        });

        ImageLoader.loadImage(this,detail.getIcon(),iconView, ImageLoader.ImageScaleType.SQUARE);

        nameText.setText(detail.getAyname());
        notesText.setText(detail.getNotes());
        // Appending "" turns the count into text, so setText does not treat the number as a string
        // resource id.
        ordersText.setText(detail.getOrdernum()+"");
    }

    /**
     * Switches the toolbar to its compact header with the follow button once the app bar has
     * collapsed to within 50dp. E.g. with a 600px toolbar layout and 50dp = 150px, the limit is
     * -450, so offsets of -450 or less show the header and unlock paging.
     */
    private void updateTitleOnScroll(GetGovernInsDetailResult detail, AppBarLayout appBarLayout, int verticalOffset) {
        int endScrollHieght=getResources().getDimensionPixelSize(R.dimen.base_dp_50);
        int limits=-collapsingToolbar.getHeight()+endScrollHieght;
        if(verticalOffset<=limits){
            titleToolbar.setHeaderWithFollow(true,detail.getAyname(),
                    detail.getIcon(),detail.getIsorder()==1);
            viewPager.setScanScroll(true);

        }else {
            titleToolbar.setHeaderWithFollow(false,detail.getAyname(),
                    detail.getIcon(),detail.getIsorder()==1);
            viewPager.setScanScroll(false);
        }
    }

    @Override
    public void updateFollow() {
        titleToolbar.toggleFollow();
        GetGovernInsDetailResult detail = presenter.getListData().get(0);
        // 1 - x flips the flag between 0 and 1, so the next header update shows the new follow
        // state.
        detail.setIsorder(1 - detail.getIsorder());
        RxBus.getInstance().post(new BusData(1002,0,""));
    }

    private void initTabs() {
        List<Fragment> fragments=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        // Both tab titles are empty strings.
        titles.add("");
        titles.add("");

        fragments.add(InsInfoListFragment.newInstance(insId));
        fragments.add(InsQuestionListFragment.newInstance(insId));

        pagerAdapter=new FragmentTabsAdapter(getSupportFragmentManager(),fragments,titles);
        // Paging starts locked and is unlocked only when the header collapses.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both pages, so neither fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Changing tabs ends any refresh started for the other page.
                refreshLayout.refreshComplete(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void subscribeBusEvents() {
        busSubscription = RxBus.getInstance().toObservable(BusData.class).subscribe(busData -> {
            onBusEvent(busData);
        });
    }

    private void onBusEvent(BusData busData) throws Exception {
        // Only a type 1004 event with code 0 ends the refresh; every other event is ignored.
        if (busData.getType() == 1004) {
            if (busData.getCode() == 0) {
                refreshLayout.refreshComplete(true);
            }
        }

    }

    @Override
    public void getEmptyData() {

    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription stops bus events from reaching this activity after it is
        // destroyed.
        busSubscription.dispose();
        super.onDestroy();
    }
}
