/*
 * Screen with a paged feed of shows under a grid of at most four hot topics, backed by a
 * ShowListContract presenter. initView looks up the views and sets their layout managers, and
 * initData then builds adapters and listeners on those views, so initView must run first. The
 * pageIndex field is shared across the flow: pull-to-refresh resets it to 1, load-more increments
 * it, and updateShowList reads it to decide whether to replace or append the presenter's latest
 * page. The presenter calls back through updateShowList, updateTopicView and removeShowItem, while
 * taps route to topic, show-detail, image-viewer, report and delete flows.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowListAdapter;
import cmj.app_square.adapter.TopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.app_square.presenter.ShowListPresenter;
import cmj.app_square.util.ImageUrlParser;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Description：我秀列表
 */
@RouteNode(path = "/showlist", desc = "我秀列表")
public class ShowListActivity extends BaseActivity implements ShowListContract.View {
    private TopHeadView topHeadView;
    private RefreshLayout refreshLayout;
    private ImageView moreImageView;

    private RecyclerView hotRecyclerView;
    private TopicGridAdapter hotTopicAdapter;

    private RecyclerView recyclerView;
    private ShowListAdapter showAdapter;

    private ShowMoreDialog moreDialog;
    private ReportDialog reportDialog;
    //当前弹出菜单对应的条目
    private GetShowListResult moreItem;
    /**
     * Position of the row whose more menu was opened last; the delete listener reads it when the
     * user confirms.
     */
    private int morePosition;
    //当前举报的动态id
    private String reportShowId;
    /**
     * Set only through setPresenter or attachPresenter; every presenter call in this class depends
     * on it being non-null.
     */
    private ShowListContract.Presenter presenter;
    /**
     * One-based page number of the most recent request; updateShowList treats 1 as a fresh load
     * and anything else as an appended page.
     */
    private int pageIndex = 1;


    @Override
    public void setPresenter(Object presenter) {
        // The cast fails with ClassCastException if the object is not a
        // ShowListContract.Presenter.
        attachPresenter((ShowListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        //话题
        hotTopicAdapter = new TopicGridAdapter();
        hotTopicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // hotRecyclerView is assigned in initView, so binding here needs initView to have run
        // already.
        hotTopicAdapter.bindToRecyclerView(hotRecyclerView);
        hotTopicAdapter.setOnItemClickListener((adapter, view, position) -> openTopicDetails(adapter, view, position));

        //列表
        showAdapter = new ShowListAdapter(null);
        showAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The spacer header occupies adapter row 0, while the click listeners below work with data
        // indexes, which getItem(position) uses directly.
        showAdapter.addHeaderView(createHeaderView());
        showAdapter.bindToRecyclerView(recyclerView);
        showAdapter.setOnItemClickListener((adapter, view, position) -> openShowDetail(adapter, view, position));
        showAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Reaching the list bottom calls loadNextPage, which requests the next page number.
        showAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 before the reload makes updateShowList replace the list and stop
                // the refresh spinner, instead of appending.
                pageIndex = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        // The presenter is given this view; the presenter field itself is filled only when
        // setPresenter or attachPresenter runs.
        new ShowListPresenter(this);
    }

    /**
     * 打开话题详情
     */
    private static void openTopicDetails(BaseQuickAdapter adapter, View view, int position) {
        // The topic goes under TopicDetailsActivity.KEY_DATA. No KEY_ID is sent, so that screen
        // reads id 0 and takes the id from this topic.
        GetShowTopicListResult item = (GetShowTopicListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TopicDetailsActivity.KEY_DATA, item);
        ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
    }

    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole row item travels as a JSON string under CommonConstants.KEY_DATA to the routed
        // detail screen.
        bundle.putString(CommonConstants.KEY_DATA, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance()
                .openUri(this, "zyrm://square/showdetail", bundle);
    }

    //动态的子点击事件
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //某个控件被点击
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        // getItem can return null for a position outside the data, for example a tap that lands
        // during a data change; such taps are ignored.
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.one_xiala) {//下拉
            // The dialog's listeners are created once and read these fields when tapped, so
            // storing the current row here makes a reused dialog act on the latest row.
            moreItem = item;
            morePosition = position;
            if (moreDialog == null) {
                moreDialog = new ShowMoreDialog();
                moreDialog.setOnReportClickListener(v -> onReportItemClick(moreItem, v));
                moreDialog.setOnDeleteClickListener(v -> onDeleteItem(morePosition, v));
            }
            moreDialog.setExtraVisible(false);
            // Delete is offered only to a logged-in user who owns the show; report is the exact
            // complement, so one of the two is always visible.
            moreDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && item.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.setReportVisible(!BaseApplication.getInstance().isLoggedIn() || !item.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.show(getFragmentManager(), getLocalClassName());

        } else if (view.getId() == R.id.one_zan) {//点赞
            // Likes are applied optimistically: the request goes to the presenter and the local
            // row is marked liked and its count raised by one, without waiting for a reply. For
            // example, a count of 5 becomes 6 at once.
            if (item.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(item.getShowid(), BaseApplication.getInstance().getUserId()));
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(showAdapter.getItem(position).getPraisenum() + 1);
                // Only this row is refreshed by the adapter, not the whole list.
                showAdapter.updatePraise(showAdapter.getData().get(position), position);
            } else {
                showToastTips("您已点赞~");
            }

        } else {//item点击
            // Any other child view is taken as one of the image slots; the view id selects which
            // image to open first.
            openImageScanner(view, ImageUrlParser.parseImages(item.getImgs()));
        }
    }

    /**
     * 点击举报
     */
    private void onReportItemClick(GetShowListResult item, View v) {
        // Without a network nothing happens and the menu stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            moreDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    /**
     * 点击删除
     */
    private void onDeleteItem(int position, View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // position is the value stored when the menu opened; on success the presenter is
            // expected to call removeShowItem with the same position.
            presenter.delShow(new ReqShowDel(showAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserId()), position);
        }
    }

    /**
     * 添加数据
     */
    private void loadNextPage() {
        // The counter goes up before the request, so from page 1 the next request is for page 2.
        pageIndex++;
        presenter.getShowListDataFromNet(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_list;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        moreImageView = findViewById(R.id.mShowTopicMore);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        hotRecyclerView = findViewById(R.id.mHotRecyclerView);
        // Four columns match updateTopicView, which trims the topic list to four entries.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        topHeadView.setRightClickListener(v -> onAddShowClick(v));
        moreImageView.setOnClickListener(v -> openTopicList(v));
    }

    private void onAddShowClick(View view) {
        UIRouter.getInstance()
                .openUri(this, "zyrm://square/showadd", null);
    }

    private static void openTopicList(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShowTopicListActivity.SELECT_KEY, false);
        ActivityUtils.startActivity(bundle, ShowTopicListActivity.class);
    }

    public void attachPresenter(ShowListContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding right after storing the presenter starts its first load.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        int size = 0;
        // The presenter holds only the latest page, not the whole list.
        List<GetShowListResult> data = presenter.getShowListData();
        if (data != null) size = data.size();

        // On page 1 the page replaces all rows and the pull-to-refresh indicator is closed; on
        // later pages a non-empty page is appended and the load-more footer is reset.
        if (pageIndex == 1) {
            showAdapter.setNewData(data);
            refreshLayout.refreshComplete();

        } else {
            if (size > 0) {
                showAdapter.addData(data);
            }
            showAdapter.loadMoreComplete();
        }
        // Ten is the page length this check assumes. Any shorter page, empty or null included,
        // takes loadMoreEnd(false).
        if (size < 10) showAdapter.loadMoreEnd(false);
    }

    @Override
    public void updateTopicView() {
        List<GetShowTopicListResult> data = presenter.getTopicList();
        // Removing from the end trims the list to its first four entries. For example, with 7
        // topics, indices 6, 5 and 4 are removed in turn. Lists of four or fewer, and null, pass
        // unchanged.
        if (data != null && data.size() > 4) {
            for (int i = data.size(); i > 4; i--) {
                data.remove(i - 1);
            }
        }
        hotTopicAdapter.setNewData(data);
    }

    @Override
    public void removeShowItem(int position) {
        // moreDialog is always created before delete can be tapped, so dismissing it here finds an
        // existing dialog.
        showAdapter.remove(position);
        moreDialog.dismiss();
    }

    /**
     * 打开图片扫描新闻
     */
    private void openImageScanner(View view, List<String> images) {
        // A null image list opens nothing.
        if (images == null) {
            return;
        }
        String[] paths = new String[images.size()];
        for (int n = 0; n < images.size(); n++) {
            paths[n] = images.get(n);
        }
        Bundle bundle = new Bundle();
        // The viewer gets all image paths as a JSON array plus the tapped index in the URI.
        bundle.putString("mPaths", JSON.toJSONString(paths));
        // Image slots show_img_0 to show_img_8 map to start indices 0 to 8; a view with any other
        // id opens nothing.
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=0", bundle);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=1", bundle);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=2", bundle);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=3", bundle);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=4", bundle);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=5", bundle);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=6", bundle);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=7", bundle);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=8", bundle);
        }
    }

    @Override
    public View getStatusLayout(int id) {
        // No status layout is supplied for any id.
        return null;
    }

    /**
     * 列表头部的间隔View
     */
    public View createHeaderView() {
        // The spacer is used as the feed's header row, separating the feed from what sits above
        // it.
        View spacer = new View(this);
        // The spacer spans the full width with base_dp_7 as its height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base_dp_7));
        spacer.setLayoutParams(params);
        // The background uses the base status-layout color.
        spacer.setBackgroundResource(R.color.base_status_layout_background_color);
        return spacer;
    }

    /**
     * 初始化举报对话框
     */
    private void showReportDialog(String showid) {
        // The report listener is registered once and reads this field at submit time, so it must
        // be updated before each showing.
        reportShowId = showid;
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnReportListener((reportType, reason) -> submitReport(reportShowId, reportType, reason));
        }
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 提交举报
     */
    private void submitReport(String showid, int reportType, String reason) {
        // The reason index reportType is not sent. Only the reason text, the show id and the current user
        // id go into the request.
        ReqShowReport req = new ReqShowReport();
        req.setShowid(showid);
        req.setReason(reason);
        req.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportShow(req);
    }

}
