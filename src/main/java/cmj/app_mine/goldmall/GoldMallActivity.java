/*
 * Shows the gold-coin mall: a two-column grid of goods under a header with the user's avatar, gold
 * balance, the gold still obtainable today and an ad banner. The presenter is attached through
 * setPresenter, which stores it and calls bindPresenter. It then pushes results back through
 * updateBanner, updateGoodsView and updateGoldView. Pull-to-refresh resets page to 1 and rebinds,
 * while the adapter's load-more raises page and requests that page, so updateGoodsView reads page
 * to choose between replacing and appending.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldGoodsAdapter;
import cmj.app_mine.presenter.GoldMallPresenter;
import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 金币商城首页
 */
@RouteNode(path = "/goldmall",desc = "金币商城")

public class GoldMallActivity extends BaseActivity implements GoldMallContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ImageView userHeaderView;
    private TextView userGoldText;
    private TextView todayGoldText;
    private Banner banner;

    private GoldGoodsAdapter goodsAdapter;

    private GoldMallContract.Presenter presenter;
    /**
     * Page number shared by the refresh and load-more paths; it is 1 on the first load and again
     * after every refresh.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        injectPresenter((GoldMallContract.Presenter) presenter);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having already found recyclerView, since the adapter binds to it and
        // the header is inflated against it.
        goodsAdapter = new GoldGoodsAdapter(R.layout.mine_layout_gold_mall_list_item);
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodsAdapter.bindToRecyclerView(recyclerView);
        // The header must be created before updateView below, which writes into the avatar and
        // gold views found there.
        goodsAdapter.addHeaderView(createHeaderView());

        // Load-more comes from the adapter reaching the end of the list, which is why initView
        // turns it off on the refresh layout.
        goodsAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(GoldMallDetailActivity.EXTRA_GOODS_ID,goodsAdapter.getData().get(position).getGoodsid());
            ActivityUtils.startActivity(bundle,GoldMallDetailActivity.class);
        });

        updateView();

        // The constructed object is not kept here; the presenter field is set only through
        // setPresenter.
        new GoldMallPresenter(this);
    }

    private void loadNextPage() {
        // page is raised before the request so that updateGoodsView sees a value above 1 and
        // appends rather than replaces.
        page++;
        presenter.requestData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setDisableLoadMore(true);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, false, true));

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page first makes the next updateGoodsView replace the list and end the
                // refresh animation.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
    }
    private View createHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.mine_layout_gold_mall_header, recyclerView, false);

        userHeaderView = header.findViewById(R.id.mUserHeader);
        userGoldText = header.findViewById(R.id.mUserGold);
        todayGoldText = header.findViewById(R.id.mUserTodayGold);
        header.findViewById(R.id.mUserMakeGold).setOnClickListener(this::openMakeGold);
        banner = header.findViewById(R.id.mBanner);
        banner.setImageLoader(new BannerImageLoader());
        return header;
    }
    private void openMakeGold(View view) {
        // Passes the current gold balance as the totalgold query value, which is the name
        // MakeGoldActivity's totalGold field is bound to.
        UIRouter.getInstance().openUri(this, "zyrm://mine/makegold?totalgold=" + BaseApplication.getInstance().getUserInfo().getGold(), null);
    }
    public void injectPresenter(GoldMallContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        GetMemberMessageResult userInfo = BaseApplication.getInstance().getUserInfo();
        ImageLoader.loadImage(this, userInfo.getHeadimg(),userHeaderView,ImageLoader.ImageScaleType.USER_HEAD);
        // Rendered from HTML so that only the number is coloured; e.g. a balance of 250 shows
        // "我的金币 250" with 250 in red.
        userGoldText.setText(Html.fromHtml("我的金币 <font color='#f95f5f'>"+userInfo.getGold()+"</font>"));
    }
    @Override
    public void updateBanner() {
        final List<GetAdListResult> adListData = presenter.getAdListData();
        // A null or empty ad list hides the banner instead of leaving an empty slot.
        if(adListData!=null && adListData.size()>0) {
            banner.setIndicatorGravity(5);
            banner.setVisibility(View.VISIBLE);
            banner.update(adListData);
            // The listener captures this list, so a click position always indexes the ads
            // currently shown.
            banner.setOnBannerListener(position -> GoldMallActivity.this.onAdBannerClick(adListData,position));
        }else{
            banner.setVisibility(View.GONE);
        }
    }
    private void onAdBannerClick(List<GetAdListResult> adListData, int position) {
        ChoiceSkip.openAdItem(this,adListData.get(position));
    }

    @Override
    public void updateGoodsView() {
        List<GetGoldGoodsListResult> goodsListData = presenter.getGoodsListData();
        int size = (goodsListData!=null) ? goodsListData.size() : 0;
        // On page 1 the list is replaced, even by null, and the refresh ends. Later pages append
        // and settle load-more: a batch under 10 items ends paging. For example, page 3 returning
        // 7 goods appends them and stops further loads, and an empty batch appends nothing and
        // also stops.
        if (page == 1) {
            goodsAdapter.setNewData(goodsListData);
            refreshLayout.refreshComplete(true);
        } else {
            if(size>0) {
                goodsAdapter.addData(goodsListData);
            }
            if(size<10){
                goodsAdapter.loadMoreEnd(false);
            }else{
                goodsAdapter.loadMoreComplete();
            }
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldView(int todayGold) {
        todayGoldText.setText("今日还可获得"+todayGold+"金币");
    }

    @Override
    public View getStatusLayout(int viewType) {
        return null;
    }
}
