/*
 * Shows the square tab: a RecyclerView of user posts whose header holds a banner, shortcut
 * entries, a channel strip, a live card and a service grid. initView finds the refresh layout and
 * list, and initData then builds the adapter and header before creating the SquarePresenter. The
 * presenter arrives through setPresenter and attachPresenter. Its update callbacks read its
 * current data and fill the matching header section or list page. pageIndex is shared by
 * pull-to-refresh, load-more and updateShowList, which uses it to choose between replacing and
 * appending the list.
 */
package cmj.app_square;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.adapter.ChannelAdapter;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.app_square.adapter.ShowListAdapter;
import cmj.app_square.contract.SquareContract;
import cmj.app_square.data.ChannelBean;
import cmj.app_square.presenter.SquarePresenter;
import cmj.app_square.ui.ServerListActivity;
import cmj.app_square.util.ImageUrlParser;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment implements SquareContract.View {


    private SquareContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShowListAdapter showAdapter;
    private Banner banner;
    private TextView activeView;
    private TextView showView;
    private TextView shakeView;
    private TextView reportListView;
    private View channelLayout;
    private RecyclerView channelRecycler;
    private View liveLayout;
    private TextView liveMoreView;
    private TextView livePeopleView;
    private TextView liveTitleView;
    private ImageView liveStateView;
    private ChannelAdapter channelAdapter;
    private View serviceLayout;
    private NoScrollGridView serviceGrid;
    private ServiceAdapter serviceAdapter;
    private ImageView liveImageView;
    private View squareLayout;

    /**
     * Pages start at 1. Refresh resets the counter to 1 and load-more pre-increments it, so
     * updateShowList can tell a first page from a later one.
     */
    private int pageIndex = 1;


    /**
     * The cast means only a SquareContract.Presenter is accepted; any other object throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SquareContract.Presenter) presenter);
    }

    /**
     * This needs recyclerView and refreshLayout from initView, so initView must already have run.
     * The header is built here, which is why banner and the other header views stay null until
     * initData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        showAdapter = new ShowListAdapter(null);
        showAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        showAdapter.bindToRecyclerView(recyclerView);
        showAdapter.addHeaderView(buildHeader());
        showAdapter.setLoadMoreView(new LoadMoreView());

        showAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            onShowDetail(adapter, view, position);

        });

        showAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onShowChildClick(adapter, view, position);
        });

        // Refresh resets paging to the first page and repeats the bind step that attachPresenter
        // performs, so the first page replaces the list rather than being appended.
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                presenter.bindPresenter();
            }
        });

        // The presenter is created last, after the adapter and header exist, because its update
        // callbacks write into them.
        new SquarePresenter(this);
    }

    private void loadNextPage() {
        // The pre-increment moves pageIndex before the request, so updateShowList sees the new
        // page number. For example, the first load-more after a refresh requests page 2.
        presenter.getShowListDataFromNet(++pageIndex);
    }

    private ShowMoreDialog showMoreDialog;
    private ReportDialog reportDialog;

    private void onShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle args = new Bundle();
        // The detail screen gets the whole tapped item, serialized to a JSON string under
        // KEY_DATA.
        args.putString(CommonConstants.KEY_DATA, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(activity, "zyrm://square/showdetail", args);

    }

    private void onShowChildClick(BaseQuickAdapter adapter, View view, int position) {

        GetShowListResult data = (GetShowListResult) adapter.getItem(position);
        if (data == null) return;
        // Child taps are told apart by view id. The menu id opens the more-actions dialog, the
        // praise id handles liking, and any other child is treated as an image tap.
        if (view.getId() == R.id.one_xiala) {
            if (showMoreDialog == null) {
                showMoreDialog = new ShowMoreDialog();
            }
            // Rebind on every open so the actions target the tapped item
            showMoreDialog.setOnReportClickListener(view1 -> onReportClick(data, view1));
            showMoreDialog.setOnDeleteClickListener(view1 -> onDeleteShow(position, view1));
            showMoreDialog.setExtraVisible(false);
            // Delete and report are shown in exact complement. A logged-in user who owns the post
            // sees delete, and everyone else sees report.
            showMoreDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn()&&data.getUserid().equals(BaseApplication.getInstance().getUserId()));
            showMoreDialog.setReportVisible(!(BaseApplication.getInstance().isLoggedIn()&&data.getUserid().equals(BaseApplication.getInstance().getUserId())));
            showMoreDialog.show(activity.getFragmentManager(), getClass().getName());

        } else if (view.getId() == R.id.one_zan) {
            // A post already praised only shows a toast. Otherwise the request is sent and the
            // praise flag and count are raised locally right away, without waiting for its result.
            // For example, a count of 5 shows 6 at once.
            if (data.getIsparised() == 1) {
                showToastTips("您已点赞~");
            } else {
                presenter.addSupport(new ReqShowDel(data.getShowid(), BaseApplication.getInstance().getUserId()));
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(showAdapter.getItem(position).getPraisenum() + 1);
                showAdapter.updatePraise(showAdapter.getData().get(position), position);
            }
        } else {
            openImages(view, ImageUrlParser.parseImages(data.getImgs()));

        }

    }

    /**
     * Without a network connection nothing happens and the menu dialog stays open. With one, the
     * menu closes before the report dialog opens.
     */
    private void onReportClick(GetShowListResult show, View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showMoreDialog.dismiss();
            showReportDialog(show.getShowid());
        }
    }

    /**
     * The list position goes to the presenter with the request, so removeShowItem can later drop
     * that row. Without a network connection the tap does nothing.
     */
    private void onDeleteShow(int position, View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            presenter.delShow(new ReqShowDel(showAdapter.getItem(position)
                    .getShowid(), BaseApplication.getInstance().getUserId()), position);
        }
    }

    /**
     * The URL list is copied into an array and sent as JSON under mPaths. The tapped image view
     * picks the starting index from 0 to 8 in the query. For example, show_img_2 opens the viewer
     * at index 2, while an id outside show_img_0 to show_img_8 opens nothing.
     */
    private void openImages(View view, List<String> images) {
        if (images == null) return;
        String[] paths = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            paths[i] = images.get(i);
        }
        Bundle args = new Bundle();
        args.putString("mPaths", JSON.toJSONString(paths));
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=0", args);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=1", args);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=2", args);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=3", args);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=4", args);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=5", args);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=6", args);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=7", args);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(activity, "zyrm://news/scanimage?mPositon=8", args);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_square;
    }

    /**
     * Runs before initData, which relies on the vertical layout manager set here being in place
     * before the adapter binds.
     */
    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The header is inflated with the RecyclerView as parent but not attached, and is then handed
     * to the adapter as its header. Every header view field is assigned here, so onStart, onStop
     * and the update callbacks depend on this having run.
     */
    private View buildHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.square_layout_square_header, recyclerView, false);
        banner = headerView.findViewById(R.id.mBanner);
        banner.setIndicatorSize(40);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(7);
        squareLayout = headerView.findViewById(R.id.mSquareActiveLayout);
        activeView = headerView.findViewById(R.id.mSquareActive);
        showView = headerView.findViewById(R.id.mSquareShow);
        shakeView = headerView.findViewById(R.id.mSquareShake);
        reportListView = headerView.findViewById(R.id.mSquareEPager);

        channelLayout = headerView.findViewById(R.id.mChannelLayout);
        channelRecycler = channelLayout.findViewById(R.id.mChannelRV);
        channelRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                false));
        liveLayout = headerView.findViewById(R.id.mLiveLayout);
        liveMoreView = liveLayout.findViewById(R.id.mLiveHeaderMore);
        liveTitleView = liveLayout.findViewById(R.id.mLiveTitleTV);
        livePeopleView = liveLayout.findViewById(R.id.mLivePopleNumTV);
        liveImageView = liveLayout.findViewById(R.id.mLiveImageView);
        liveStateView = liveLayout.findViewById(R.id.mLiveStateIV);

        serviceLayout = headerView.findViewById(R.id.mServiceLayout);
        serviceGrid = serviceLayout.findViewById(R.id.mServiceGV);

        serviceGrid.setNumColumns(5);
        // When the application package name ends with this suffix, the shake entry gets a
        // different label and top icon. setCompoundDrawables draws only drawables whose bounds are
        // set, hence the 40 dp square bounds. onShakeClick makes the same check, so the label and
        // the destination stay in step.
        if (activity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            shakeView.setText("读报");
            Drawable drawable = getResources().getDrawable(R.drawable.gc_icon05);
            drawable.setBounds(0, 0, DensityUtil.dp2px(activity, 40), DensityUtil.dp2px(activity, 40));
            shakeView.setCompoundDrawables(null, drawable, null, null);
        }


        activeView.setOnClickListener(this::onActiveClick);
        showView.setOnClickListener(this::onShowListClick);
        shakeView.setOnClickListener(this::onShakeClick);
        reportListView.setOnClickListener(this::onReportListClick);
        liveMoreView.setOnClickListener(this::onLiveMoreClick);
        liveImageView.setOnClickListener(this::onLiveClick);


        return headerView;
    }

    private void onActiveClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://square/activelist", null);
    }

    private void onShowListClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://square/showlist", null);
    }

    /**
     * The same package-name test as in buildHeader. Matching builds open a fixed web page in the
     * web view screen, and other builds open the shake home screen.
     */
    private void onShakeClick(View view) {
        if (activity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            Bundle args = new Bundle();
            args.putString("message", JsonService.Factory.getInstance().create()
                    .toJsonString(new WebMessage("http://epaper.example", true)));
            UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", args);
        } else {
            UIRouter.getInstance().openUri(activity, "zyrm://square/shakehome", null);
        }
    }

    private void onReportListClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://news/reportlist", null);
    }

    private void onLiveMoreClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://news/livelist", null);
    }

    /**
     * The live id is read from the presenter's current live data when tapped. updateLiveView hides
     * this card when that data is null, so the image can only be tapped once data has arrived.
     */
    private void onLiveClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://news/LiveDetailsVC?liveid=" +
                presenter.getLiveData().getLiveid(), null);
    }


    /**
     * Stores the presenter before calling bindPresenter, so any callback the bind step triggers
     * already finds it set.
     */
    public void attachPresenter(SquareContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * A null result counts as size 0. On page 1 the adapter's data is replaced and the refresh
     * spinner stops; on later pages only non-empty results are appended and the load-more footer
     * is reset. Any page with fewer than 10 items ends load-more. For example, page 3 with 4 items
     * is appended and no more pages are requested.
     */
    @Override
    public void updateShowList() {

        List<GetShowListResult> shows = presenter.getShowListData();
        int size = 0;
        if (shows != null) {
            size = shows.size();
        }

        if (pageIndex == 1) {
            showAdapter.setNewData(shows);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                showAdapter.addData(shows);
            }
            showAdapter.loadMoreComplete();
        }
        if (size < 10) {
            showAdapter.loadMoreEnd(false);
        }

    }

    /**
     * The adapter and its click listener are created once, on the first non-empty list; later
     * calls only swap its data. A null or empty list hides the whole channel section.
     */
    @Override
    public void updateChannel() {
        List<GetChannelResult> channels = presenter.getChannelData();
        if (channels != null && channels.size() > 0) {
            if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter();
                channelAdapter.setOnItemClickListener((adapter, view, position) -> onChannelClick(adapter, view, position));
                channelAdapter.bindToRecyclerView(channelRecycler);
            }

            channelLayout.setVisibility(View.VISIBLE);
            channelAdapter.setNewData(channels);
        } else {
            channelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A channel with that exact title opens the category list. Otherwise jumpurl decides what
     * happens: a null value does nothing, a value starting with "{" is parsed as a ChannelBean,
     * and anything else is treated as a web address.
     */
    private void onChannelClick(BaseQuickAdapter adapter, View view, int position) {
        GetChannelResult data = (GetChannelResult) adapter.getItem(position);
        if (data != null && data.getTitle() != null && data.getTitle().equals("分类信息")) {
            UIRouter.getInstance().openUri(activity, "zyrm://inforel/inforellist", null);
        } else {
            if (data.getJumpurl() != null) {
                if (!data.getJumpurl().startsWith("{")) {
                    // A trimmed address shorter than 2 characters is ignored. The header flag
                    // passed to the web view is true only when isshowhead is 1.
                    if (data.getJumpurl() == null || data.getJumpurl().trim().length() < 2) {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putString("message", JsonService.Factory.getInstance().create()
                            .toJsonString(new WebMessage(data.getJumpurl(), data.getIsshowhead() == 1)));
                    UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", args);
                } else {
                    ChannelBean bean = JSON.parseObject(data.getJumpurl(), new TypeReference<ChannelBean>() {
                    });
                    // Only showlist, drawlist and livelist open a screen. The other listed types
                    // and any unknown type fall through without action.
                    switch (bean.getType()) {
                        case "showlist":
                            UIRouter.getInstance().openUri(activity, "zyrm://square/showlist", null);
                            break;
                        case "baoliao":
                            break;
                        case "enrolllist":
                            break;
                        case "votelist":
                            break;
                        case "goodslist":
                            break;
                        case "drawlist":
                            UIRouter.getInstance().openUri(activity, "zyrm://square/shakehome", null);
                            break;
                        case "surveylist":
                            break;
                        case "livelist":
                            UIRouter.getInstance().openUri(activity, "zyrm://news/livelist", null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * A null result hides the live card. Otherwise the card shows the banner image, the title and
     * the online count with its suffix.
     */
    @Override
    public void updateLiveView() {
        GetLiveListResult liveData = presenter.getLiveData();
        if (liveData != null) {
            liveLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, liveData.getBannerimg(), liveImageView, ImageLoader
                    .ImageScaleType.JIAODIANTU);
            liveTitleView.setText(liveData.getTitle());
            livePeopleView.setText(liveData.getTotalpeople() + "人在线");
            // Livestate 2 and 1 each pick their own icon, and any other value, including 0, gets
            // the third icon.
            liveStateView.setImageResource(liveData.getLivestate() == 2 ? R.drawable.zb_jieshu : liveData
                    .getLivestate() == 1 ? R.drawable.zb_jinxing : R.drawable.zb_kaishi);
        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateService() {
        ArrayList<GetServiceListResult> serviceData = presenter.getServiceData();
        if (serviceData != null && serviceData.size() > 0) {
            // The adapter is built from each non-empty list, so a refresh shows the new services
            // and its listener opens them.
            serviceAdapter = new ServiceAdapter(false, serviceData);
            serviceAdapter.setOnServiceClickListener((adapter, position) ->
                    onServiceItemClick(serviceData, adapter, position));
            serviceLayout.setVisibility(View.VISIBLE);
            serviceGrid.setAdapter(serviceAdapter);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tenth cell (position 9) opens the full service list only when there are more than 10
     * services. For example, with 12 services a tap on position 9 opens ServerListActivity with
     * all 12, while with exactly 10 it opens that cell's own item. Any other tap opens the item's
     * jumpurl in the web view, with the header shown when isshowhead is 1.
     */
    private void onServiceItemClick(ArrayList<GetServiceListResult> serviceData, ServiceAdapter
            adapter, int position) {
        if (position == 9 && serviceData.size() > 10) {
            ServerListActivity.start(serviceData);
        } else {
            GetServiceListResult data = adapter.getServiceItem(position);
            Bundle args = new Bundle();
            args.putString("message", JsonService.Factory.getInstance().create()
                    .toJsonString(new WebMessage(data.getJumpurl(), data.getIsshowhead() == 1)));
            UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", args);
        }
    }

    /**
     * Only the first group feeds the banner, with one title per news item. A null or empty result,
     * or an empty first group, hides the banner.
     */
    @Override
    public void updateRecommend() {
        List<ArrayList<GetNewsListResult>> groups = presenter.getRecommendData();
        if (groups != null && groups.size() > 0 && groups.get(0).size() > 0) {
            List<String> titles = new ArrayList<>();

            ArrayList<GetNewsListResult> list = groups.get(0);
            for (GetNewsListResult news : list) {
                titles.add(news.title);
            }
            banner.update(list, titles);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The shortcut area gets 20 px side margins and a top margin of -30 px, so it overlaps
            // the banner's bottom by 30 px while the banner is shown.
            params.setMargins(20, -30, 20, 0);
            squareLayout.setLayoutParams(params);
            banner.setVisibility(View.VISIBLE);
            banner.start();
            // The listener captures this list, so a banner position maps to the item from the same
            // update.
            banner.setOnBannerListener(position -> openNewsItem(list, position));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void openNewsItem(ArrayList<GetNewsListResult> list, int position) {
        ChoiceSkip.openNewsItem(activity, list.get(position));
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    /**
     * Called with the position that onDeleteShow passed on. The row is removed and the menu dialog
     * that offered the delete is closed.
     */
    @Override
    public void removeShowItem(int position) {
        showAdapter.remove(position);
        showMoreDialog.dismiss();
    }

    /**
     * Banner auto-play runs only between onStart and onStop. The null checks cover the time before
     * initData has built the header.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * The argument is the show id from onReportClick, passed on as the report's show id.
     */
    private void showReportDialog(String showId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Rebind on every open so the report targets the current show
        reportDialog.setOnReportListener((reportType, reason) -> submitReport(showId, reportType, reason));
        reportDialog.show(activity.getFragmentManager(), getClass().getName());
    }

    /**
     * The request carries the show id captured when the report dialog was opened, the reason the
     * user gave and the current user id.
     */
    private void submitReport(String showId, int reportType, String reason) {
        ReqShowReport bean = new ReqShowReport();

        bean.setShowid(showId);
        bean.setReason(reason);
        bean.setUserid(BaseApplication.getInstance().getUserId());

        presenter.reportShow(bean);
    }

}
