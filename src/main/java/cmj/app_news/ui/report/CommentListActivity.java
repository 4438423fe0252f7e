/*
 * Shows the comments on the clue whose id arrives in the "id" extra, page by page, with
 * pull-to-refresh and load-more. The presenter fetches each page and calls updateCommentAdapter,
 * which reads presenter.getCommentList() and uses the shared page counter to choose between
 * replacing and appending. Tapping a comment opens an action dialog for replying or reporting it,
 * while the send field opens the same writing dialog for a top-level comment. The sticky-header
 * callbacks split the list at hotCommentCount into a hot group and a latest group.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentListAdapter;
import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.app_news.ui.report.presenter.CommentListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.GoldCoinDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/reportcommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View,
        HeaderStickDecoration.StickyHeaderInterface {
    private CommentListActivityContract.Presenter presenter;
    private CommentListAdapter commentAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShowMoreDialog actionDialog;
    private WriteCommentDialog writeCommentDialog;
    private ReportDialog reportDialog;
    private GoldCoinDialog coinDialog;
    @Autowired(name = "id")
    String clueId;
    /**
     * Page to request next: a refresh resets it to 1, load-more raises it, and
     * updateCommentAdapter reads it to decide between replacing and appending.
     */
    int page = 1;
    /**
     * Number of leading rows in the hot group; rows before it get the hot label, rows from it on
     * the latest label.
     */
    private int hotCommentCount = 0;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CommentListActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Uses recyclerView and refreshLayout, so initView must already have assigned them before
        // this runs.
        commentAdapter = new CommentListAdapter();
        commentAdapter.setLoadMoreView(new LoadMoreView());
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        commentAdapter.setOnItemClickListener(this::onItemClick);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // Receives clueId, so the injected id must already be in place when this runs.
        new CommentListPresenter(this, clueId);

    }

    private void loadNextPage() {
        // Raised before the request, so updateCommentAdapter sees a page above 1 and appends.
        page++;
        presenter.requestCommentData(page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult result = (GetCommentListResult) adapter.getItem(position);
        if (result == null) return;
        if (actionDialog == null) {
            actionDialog = new ShowMoreDialog();
        }
        // The listeners are reset on each tap so the reused dialog acts on the comment just
        // tapped.
        actionDialog.setOnReplyClickListener(v -> onReplyClick(result, v));
        actionDialog.setOnReportClickListener(v -> onReportClick(result, v));
        actionDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onReplyClick(GetCommentListResult result, View v) {
        actionDialog.dismiss();
        showWriteCommentDialog(result.getCommentid());
    }

    private void onReportClick(GetCommentListResult result, View v) {
        actionDialog.dismiss();
        showReportDialog(result.getCommentid());
    }


    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void updateView() {

    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        findViewById(R.id.mSendTV).setOnClickListener(this::onSendClick);
    }

    private void onSendClick(View v) {
        showWriteCommentDialog(null);
    }

    private void showWriteCommentDialog(String id) {
        // A null id writes a top-level comment and a comment id makes it a reply; the send
        // listener is replaced on each show so the reused dialog carries the current id.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        writeCommentDialog.setOnSendListener((v) -> {
            submitComment(id, v);
        });
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());

    }


    private void submitComment(String id, EditText text) {
        // Empty text and text under 5 characters are refused with different toasts; the length
        // counts raw characters, spaces included, so "hi" gets the second toast.
        if (text.getText().toString().isEmpty()) {
            showToastTips("回复内容不能为空");
            return;
        } else if (text.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        // Without a network nothing is sent and no toast is shown; the dialog stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqAddComment request = new ReqAddComment();
            request.userid = BaseApplication.getInstance().getUserId();
            request.clueid = clueId;
            // headid is set only for replies.
            if (id != null)
                request.headid = id;
            request.comment = text.getText().toString();
            presenter.addComment(request);

        }
    }

    private void showReportDialog(String id) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnReportListener((index, reason) -> {
            submitReport(id, index, reason);
        });
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String id, int index, String reason) {
        ReqCommentReport request = new ReqCommentReport();
        request.setCommentid(id);
        // The index chosen in the dialog is sent as the report type, together with its reason
        // text.
        request.setReporttype(index);
        request.setReason(reason);
        request.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportComment(request);
    }

    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> results = presenter.getCommentList();
        int size = 0;
        if (results != null) {
            size = results.size();
        }
        // Ends the running load-more state before the new data decides whether more pages remain.
        commentAdapter.loadMoreComplete();
        // Page 1 replaces the list and ends the refresh animation; later pages append only when
        // they brought results.
        if (page == 1) {
            commentAdapter.setNewData(results);
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else {
            if (size > 0)
                commentAdapter.addData(results);
        }

        // A batch under 15 items is taken as the last page and stops load-more; a null list counts
        // as 0. Example: page 3 returns 7 comments, they are appended and no further page is
        // requested.
        if (size < 15) {
            commentAdapter.loadMoreEnd();
        }


    }

    @Override
    public void addCommentSuccess(String message) {
        // The writing dialog closes only here, on success, so a send that fails leaves the text in
        // place.
        if (writeCommentDialog != null)
            writeCommentDialog.dismiss();
        // The gold-coin dialog appears only when the message contains the coin text; it is created
        // once and updated with each later message.
        if (message != null && message.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = GoldCoinDialog.newInstance(message);
            } else {
                coinDialog.setMessage(message);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
    }


    @Override
    public boolean isHeader(int position) {
        return false;
    }

    @Override
    public int getHeaderLayout(int position) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Example: with hotCommentCount 3, positions 0 to 2 get the hot label and 3 onward the
        // latest label; while it is 0 every position gets the latest label.
        if (hotCommentCount >= 0 && headerPosition < hotCommentCount)
            ((TextView) header.findViewById(R.id.mType)).setText("热门评论");
        else
            ((TextView) header.findViewById(R.id.mType)).setText("最新评论");
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Each item is its own header position, so bindHeaderData receives the item's index.
        return itemPosition;
    }

    @Override
    public void onStickHeadViewClick() {
    }

    @Override
    public boolean isTeamFirst(int position) {
        // Groups start at row 0 and at row hotCommentCount; with 3 that is rows 0 and 3.
        return position == 0 || position == hotCommentCount;
    }

    @Override
    public boolean isTeamLast(int position) {
        // The hot group ends at row hotCommentCount - 1, which is row 2 when the count is 3; no
        // row is marked as the end of the latest group.
        return position + 1 == hotCommentCount;
    }

}
