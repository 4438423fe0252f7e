/*
 * Shows a live event's discussion comments in a paged list, lets the user delete their own comment
 * or report someone else's, and puts comments pushed in through updateDiscussItem at the top.
 * initData reads the live id and state, registers this fragment with LiveDetailsActivity as the
 * discussion update listener, and creates LiveDiscussPresenter. The presenter reaches the field
 * through setPresenter, which then calls bindPresenter. Pull-to-refresh and load-more both call
 * requestDiscuss with the shared page counter. updateView then reads the presenter's data and uses
 * that counter to decide whether to replace or append.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDiscussAdapter;
import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.app_news.ui.live.details.LiveDiscussPresenter;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 讨论
 */

public class LiveDiscussFragment extends BaseFragment implements LiveDiscussFragmentContract.View,
        UpdateLiveDiscuss {
    /**
     * Assigned only in attachPresenter, so refresh, load-more and delete must not run before
     * setPresenter has been called.
     */
    private LiveDiscussFragmentContract.Presenter presenter;
    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LiveDiscussAdapter adapter;

    private ShowMoreDialog actionDialog;
    private ReportDialog reportDialog;

    /**
     * A value of 1 makes updateView replace the list; any higher value makes it append.
     */
    private int page = 1;

    private String liveId; //直播id
    /**
     * When this is 1, pull-to-refresh is turned off and a refresh fetches the next page instead of
     * going back to page 1.
     */
    private int state; //1结束

    /**
     * Puts the id under "liveid" and the state under "state", the same keys that initData reads
     * back.
     */
    public static LiveDiscussFragment newInstance(String id, int state) {
        LiveDiscussFragment fragment = new LiveDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", id);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When savedInstanceState is null, nothing here runs: no listener is registered and no
        // presenter is created.
        if (savedInstanceState != null) {
            liveId = savedInstanceState.getString("liveid");
            state = savedInstanceState.getInt("state");
            if (state == 1) { //直播结束
                // refreshLayout is assigned in initView, so this line needs initView to have run
                // first.
                refreshLayout.setDisableRefresh(true); //不支持下拉刷新
            }
            ((LiveDetailsActivity) activity).setUpdateLiveDiscuss(this); //传入服务器有数据更新的监听器
            // The new presenter is not kept here; the field receives it only through setPresenter.
            new LiveDiscussPresenter(this, liveId, state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveDiscussAdapter();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> showActionMenu(adapter, view, position));

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // For an ended live the refresh acts as paging. For example, page 1 becomes 2 on a
                // pull, and updateView then appends instead of replacing.
                if (state == 1) { //直播结束页数+1
                    page ++;
                } else {
                    page = 1;
                }
                presenter.requestDiscuss(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void loadMore() {
        page ++;
        presenter.requestDiscuss(page);
    }

    /**
     * One dialog is reused, but both listeners are set again on every click, so the delete action
     * always targets the position that was just clicked.
     */
    private void showActionMenu(BaseQuickAdapter adapter, View view, int position) {
        GetLiveDiscussResult result = (GetLiveDiscussResult) adapter.getItem(position);
        if (actionDialog == null) {
            actionDialog = new ShowMoreDialog();
            actionDialog.setCancelOutside(false);
        }
        actionDialog.setOnReportClickListener((v) -> onReportClicked(v));
        actionDialog.setOnDeleteClickListener((v) -> deleteComment(position, v));

        // The login check comes first, so getUserId is only compared while a user is logged in.
        // When the ids match, only Delete is shown; otherwise only Report is shown.
        if (BaseApplication.getInstance().isLoggedIn() && //用户已经登录在判断
                BaseApplication.getInstance().getUserId().equals(result.getUserid())) { //评论的用户id是用户的才能删除
            actionDialog.setDeleteVisible(true);
            actionDialog.setReportVisible(false);
        } else {
            actionDialog.setDeleteVisible(false);
            actionDialog.setReportVisible(true);
        }
        actionDialog.show(activity.getFragmentManager(), "LiveDiscussFragment");
    }

    private void onReportClicked(View view) {
        actionDialog.dismiss();
        // The report dialog and its listener are created once and reused on later reports.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnReportListener((reportType, reason) -> onReportSubmitted(reportType, reason));
        }
        reportDialog.show(activity.getFragmentManager(), "LiveDiscussFragment");
    }

    private void onReportSubmitted(int reportType, String reason) {
        // Shows the success toast 200 ms later, posted through the RecyclerView.
        recyclerView.postDelayed(() -> showReportSuccess(), 200);
    }

    private void showReportSuccess() {
        showToastTips("举报成功！");
    }

    /**
     * 删除评论
     */
    private void deleteComment(int position, View view) {
        // The position goes to the presenter along with the request, so that removeCommentItem can
        // drop the same row after the delete succeeds.
        presenter.delComment(new ReqDelLiveDiscuss(liveId, adapter.getItem(position).getSpeakid(),
                BaseApplication.getInstance().getUserId()), position);
    }

    /**
     * A first page replaces the list and ends the refresh animation. A later page appends, or only
     * completes loading if it is empty. Any result under 10 items ends load-more; for example, 4
     * items on page 3 are appended and then loading stops.
     */
    @Override
    public void updateView() {
        List<GetLiveDiscussResult> datas = presenter.getDiscussData();
        int size = 0;
        if (datas != null) {
            size = datas.size();
        }
        if (page == 1) {
            adapter.setNewData(datas);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                adapter.addData(datas);
            } else {
                adapter.loadMoreComplete();
            }
        }
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void removeCommentItem(int position) {
        adapter.remove(position);
        // actionDialog exists at this point because a delete can only start from it.
        actionDialog.dismiss(); //隐藏菜单
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveDiscussFragmentContract.Presenter) presenter);
    }

    /**
     * Stores the presenter, then calls bindPresenter straight away.
     */
    public void attachPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * If the first row is visible, the list scrolls back to 0 after the insert, so the new comment
     * is seen; otherwise the scroll position is left alone. An empty list gets a new ArrayList,
     * because Arrays.asList is fixed-size and later addData calls need a list that can grow.
     */
    @Override
    public void updateDiscussItem(GetLiveDiscussResult discussResult) {
        boolean scrollToTop = false;
        if (adapter.getItemCount() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePos == 0) {
                scrollToTop = true;
            }
            adapter.addData(0, discussResult);
            if (scrollToTop) { //当前视图在第一条的话刷新列表滚动到第一条
                recyclerView.scrollToPosition(0);
            }
        } else {
            adapter.setNewData(new ArrayList<>(Arrays.asList(discussResult)));
        }
    }

    /**
     * Returns null, so this fragment provides no status layout.
     */
    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
