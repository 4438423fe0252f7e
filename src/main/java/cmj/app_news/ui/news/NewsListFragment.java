/*
 * Shows one news column as a pull-to-refresh, paged list. A header above the list holds a banner
 * carousel and a flipping notice bar, and list items can play video through a shared player. The
 * factories put the column, and optionally a list of category types, into the arguments. initView
 * builds the refresh layout, adapter and header and prepares the player receiver group. initData
 * then reads the arguments, creates a NewsListPresenter and hands the types to the adapter.
 * setPresenter stores the presenter and calls bindPresenter. Each update method pulls its own list
 * from the presenter and refreshes the list, banner, ads or notices.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsMultiAdapter;
import cmj.app_news.data.CateType;
import cmj.app_news.play.ListPlayer;
import cmj.app_news.play.PlayerManager;
import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.app_news.ui.news.presenter.NewsListPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class NewsListFragment extends BaseFragment implements NewsListFragmentContract.View {

    private static final String CAT_DATA_KEY = "KEY_CATDATA";
    private static final String CAT_TYPE_KEY = "KEY_CATEYPE";

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Banner bannerView;
    private ViewFlipper noticeFlipper;
    private TextView toastView;

    private NewsMultiAdapter newsAdapter;

    private NewsListFragmentContract.Presenter presenter;
    /**
     * Obtained from PlayerManager for this activity. The flags written into its group value
     * configure playback, and onResume attaches the group to the ListPlayer singleton.
     */
    private ReceiverGroup receiverGroup;

    /**
     * Null when the fragment was made with newInstance, because that factory stores no types.
     */
    private ArrayList<CateType> cateTypes;

    /**
     * The last page requested. Refresh sets it back to 1, and loadNextPage increments it before
     * each request.
     */
    private int pageIndex = 1;
    /**
     * Replaced by the column's name in initData.
     */
    String catName = "默认值";

    @Override
    public void setPresenter(NewsListFragmentContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static NewsListFragment newInstance(GetNextcolumnListResult column) {

        Bundle args = new Bundle();
        args.putSerializable(CAT_DATA_KEY, column);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsListFragment newInstanceWithTypes(GetNextcolumnListResult column, ArrayList<CateType> types) {

        Bundle args = new Bundle();
        args.putSerializable(CAT_DATA_KEY, column);
        args.putParcelableArrayList(CAT_TYPE_KEY, types);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            cateTypes = arguments.getParcelableArrayList(CAT_TYPE_KEY);
            GetNextcolumnListResult catData = (GetNextcolumnListResult) arguments.getSerializable(CAT_DATA_KEY);
            catName = catData.getCatename();
            new NewsListPresenter(NewsListFragment.this, catData);
            // Uses newsAdapter, which initView creates, so initView must run before initData.
            newsAdapter.setCateTypes(cateTypes);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {

        receiverGroup = PlayerManager.getInstance().getReceiverGroup(activity);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        receiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);

        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh restarts at page 1 and calls bindPresenter again rather than only
                // requestData.
                pageIndex = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });

        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Created with no data. Rows arrive through setNewData and addData in updateNewsListView.
        newsAdapter = new NewsMultiAdapter(null, recyclerView);
        newsAdapter.setLoadMoreView(new LoadMoreView());
        newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newsAdapter.bindToRecyclerView(recyclerView);

        // createHeaderView also assigns bannerView, noticeFlipper and toastView. The banner and
        // notice updates therefore depend on initView having run.
        newsAdapter.addHeaderView(createHeaderView());

        newsAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        // Child clicks, whole-item clicks and the adapter's special item clicks all route to
        // openNewsItem.
        newsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            openNewsItem(adapter, view, position);
        });

        newsAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            openNewsItem(adapter, view, position);
        });
        newsAdapter.setSpecialItemClickListener(this::openNewsItem);

    }

    private void loadNextPage() {
        // Incremented before the request, so from page 1 the first load-more asks for page 2.
        pageIndex++;
        presenter.requestData(pageIndex);
    }

    private void openNewsItem(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult result = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsItem(activity, result);
    }

    public void attachPresenter(NewsListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateNewsListView(int pageIndex) {
        List<GetNewsListResult> newsList = presenter.getNewsListData();
        int size = newsList != null ? newsList.size() : 0;
        newsAdapter.loadMoreComplete();
        // Fewer than 10 items is treated as the last page. For example, page 1 with 7 items ends
        // load-more, replaces the list and disables load-more if the screen is not full. Page 3
        // with 10 items is appended and load-more stays on. Page 3 with 0 items ends load-more and
        // appends nothing.
        if (size < 10) newsAdapter.loadMoreEnd(false);
        if (pageIndex == 1) {
            // The pull-to-refresh indicator is closed only for page 1.
            refreshLayout.refreshComplete(true);
            newsAdapter.setNewData(newsList);
            newsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 0) {
                newsAdapter.addData(newsList);
            }
        }
    }

    @Override
    public void updateBannerListView() {
        List<GetNewsListResult> listResults = presenter.getBannerListData();
        List<String> titles = new ArrayList<>();
        // A null or empty list hides the banner. Otherwise titles are collected in item order, so
        // banner position i matches listResults item i.
        if (listResults != null && listResults.size() > 0) {
            for (GetNewsListResult listResult : listResults) {
                titles.add(listResult.title);
            }
            bannerView.setData(listResults, titles);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.start();
            // The listener captures this call's listResults, so a tap opens an item from the
            // latest banner data.
            bannerView.setOnBannerListener(position -> {
                openBannerItem(listResults, position);
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void openBannerItem(List list, int position) {
        GetNewsListResult item = (GetNewsListResult) list.get(position);
        ChoiceSkip.openNewsItem(activity, item);
    }


    @Override
    public void updateAdListView() {
        List<GetNewsAdListResult> adListResults = presenter.getAdListData();
        // Passed to the adapter without a null or empty check.
        newsAdapter.setAdList(adListResults);
    }

    @Override
    public void updatePublicNoticeView() {
        List<GetNewsListResult> notices = presenter.getNoticeData();
        if (notices != null && notices.size() > 0) {
            noticeFlipper.setVisibility(View.VISIBLE);
            // Old notice views are removed first, so repeated updates do not stack earlier
            // notices.
            noticeFlipper.removeAllViews();
            for (GetNewsListResult item : notices) {
                // Inflated with the flipper as parent but not attached. The parent's layout params
                // apply, and addView attaches the view once.
                View convertView = getLayoutInflater().inflate(R.layout.news_layout_flash_view, noticeFlipper, false);
                TextView typeText = convertView.findViewById(R.id.mType);
                TextView titleText = convertView.findViewById(R.id.mTitle);
                typeText.setText(item.articletype);
                titleText.setText(item.title);
                convertView.setOnClickListener(v -> {
                    openNoticeItem(item, v);
                });
                noticeFlipper.addView(convertView);
            }
            // Flipping starts only when there is more than one notice, so a single notice stays
            // still. onStart uses the same rule.
            if (noticeFlipper.getChildCount() > 1)
                noticeFlipper.startFlipping();
        } else {
            noticeFlipper.setVisibility(View.GONE);
        }
    }

    private void openNoticeItem(GetNewsListResult result, View view) {
        ChoiceSkip.openNewsItem(activity, result);
    }

    public View createHeaderView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.news_layout_newslist_header, recyclerView, false);
        bannerView = headView.findViewById(R.id.mBanner);
        bannerView.setBannerStyle(4);
        bannerView.setImageLoader(new BannerImageLoader());
        bannerView.setIndicatorGravity(7);
        noticeFlipper = headView.findViewById(R.id.mNoticeLayout);
        toastView = headView.findViewById(R.id.mToast);
        return headView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto play and flipping resume when the fragment starts. onStop halts both so they do not
        // run while it is stopped.
        if (bannerView != null) bannerView.startAutoPlay();
        if (noticeFlipper != null && noticeFlipper.getChildCount() > 1) noticeFlipper.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) bannerView.stopAutoPlay();
        if (noticeFlipper != null) noticeFlipper.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order on resume: attach this fragment's receiver group, release the adapter's player,
        // reset the shared ListPlayer, then clear controller_top_enable again.
        ListPlayer.getInstance().attachReceiverGroup(receiverGroup);
        releasePlayer();
        ListPlayer.getInstance().reset();
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This acts only once newsAdapter exists. It uses receiverGroup, which initView assigns.
     */
    private void releasePlayer() {
        if (newsAdapter != null) {
            // Removes the gesture_cover receiver from the shared group before the adapter's player
            // is released.
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            if (newsAdapter.getPlayer() != null) {
                newsAdapter.getPlayer().release();
            }
            // When BaseApplication reports that it is not initialized, the shared ListPlayer is
            // destroyed as well.
            if (!BaseApplication.getInstance().isInitialized()) {
                ListPlayer.getInstance().destroy();
            }

        }
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
