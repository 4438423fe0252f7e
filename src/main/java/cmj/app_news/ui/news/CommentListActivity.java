/*
 * Shows a news item's comments in a pull-to-refresh list, with hot comments first and paged latest
 * comments below them under sticky section headers. The activity sends requests through the
 * presenter (hot data, comment pages, add, like, delete, report), and the contract's view
 * callbacks feed results back to update the adapter. The hotCommentCount field splits the list: it
 * drives the header titles, the section boundaries and where a new comment is inserted. The
 * currentComment field carries a comment from reply selection through submitComment to
 * addCommentSuccess, so each submit expects its success callback before the next one overwrites
 * it.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentListAdapter;
import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.app_news.ui.news.presenter.CommentListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.GoldCoinDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 评论列表界面
 */
@RouteNode(path = "/commentlist", desc = "评论列表")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {
    @Autowired(name = "albumid")
    String albumId; //新闻专辑id
    @Autowired(name = "newsid")
    String newsId; //新闻ID
    @Autowired(name = "comnum")
    int commentNum; //评论统计数

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentListActivityContract.Presenter presenter;
    private CommentListAdapter adapter;

    /**
     * Page number of the latest-comment list, starting at 1. A refresh resets it to 1, and
     * loadNextPage pre-increments it, so the first load-more asks for page 2.
     */
    int page = 1;
    /**
     * onReplyClick stores the tapped comment here, submitComment replaces it with the new item to
     * display, and addCommentSuccess gives that item its server id and inserts it.
     */
    private GetCommentListResult currentComment; //当前评论对象
    private ShowMoreDialog menuDialog; //更多菜单弹窗
    private WriteCommentDialog writeCommentDialog; //写评论弹窗
    private ReportDialog reportDialog; //举报弹窗
    private GoldCoinDialog coinDialog; // 获取金币弹窗
    /**
     * Boundary between the hot section (positions 0 to hotCommentCount-1) and the latest section;
     * a newly posted comment is inserted at this index.
     */
    private int hotCommentCount = 0; //热评个数


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CommentListActivityContract.Presenter) presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The sticky headers come from the StickyHeaderInterface methods at the end of this class.
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        findViewById(R.id.mSendTV).setOnClickListener(this::onSendClick);
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂无评论，快去抢个沙发吧~", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View childView) {

            }

            @Override
            public void onEmptyChildClick(View childView) {

            }

            @Override
            public void onErrorChildClick(View childView) {

            }
        });
        // The loading state stays until updateCommentAdapter switches to the success or empty
        // layout.
        showLoadingState();
    }

    /**
     * 发送按钮
     *
     * @param view 点击的按钮
     */
    private void onSendClick(View view) {
        showWriteCommentDialog(null);
    }

    /**
     * 显示写评论弹窗
     *
     * @param headid 默认是null
     */
    private void showWriteCommentDialog(String headid) {
        // One dialog is kept and reused. The send listener is replaced on each call so it captures
        // the latest headid, which is null for a top-level comment.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }

        writeCommentDialog.setOnSendListener((editText) -> submitComment(headid, editText));

        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 发表评论
     *
     * @param headid   默认是null
     * @param editText 编辑框对象
     */
    private void submitComment(String headid, EditText editText) {
        // Empty text is checked first, then length under 5, so "好的" (length 2) gets the second tip
        // and nothing is sent.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("回复内容不能为空");
            return;
        }

        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        // Without a network, nothing is sent and currentComment is left unchanged.
        if (NetworkUtils.isNetworkAvailable(this)) { // 发送网络请求添加评论
            // 当前登录用户信息
            GetMemberMessageResult infoResult = BaseApplication.getInstance().getUserInfo();

            // 请求参数
            ReqAddComment req = new ReqAddComment();
            req.userid = infoResult.getUserid();
            req.newsid = newsId;
            req.albumid = albumId;

            // A reply is a new item that quotes the tapped comment's author, text, id, avatar and
            // locke in its hd fields; the lines after the request fill in the current user's data.
            if (headid != null) { // 如果headid不为空其是回复
                req.headid = headid;
                GetCommentListResult head = currentComment;
                currentComment = new GetCommentListResult();
                currentComment.setHduserid(head.getUserid());
                currentComment.setHdbodys(head.getBodys());
                currentComment.setHdcommentid(head.getCommentid());
                currentComment.setHdheadimg(head.getHeadimg());
                currentComment.setHdlocke(head.getUserlocke());
            } else {
                currentComment = new GetCommentListResult();
            }

            req.comment = editText.getText().toString();
            // The display fields below are filled after the request is handed off; they are read
            // only when addCommentSuccess inserts the item.
            presenter.addComment(req);


            // 为了更新item,赞和喜爱数量默认0
            currentComment.setSupport(0);
            // Stamped locally with the current time, because the server has not returned this
            // item.
            currentComment.setAddtime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            currentComment.setBodys(editText.getText().toString());
            currentComment.setHeadimg(infoResult.getHeadimg());
            currentComment.setUserid(infoResult.getUserid());
            currentComment.setUserlocke(infoResult.getLocke());
        }
    }

    /**
     * 展示举报弹窗
     *
     * @param commentId 评论id
     */
    private void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The listener is rebound on each show so the captured commentId is the one tapped last.
        reportDialog.setOnReportListener((reportType, reason) -> submitReport(commentId, reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String commentId, int reportType, String reason) {
        ReqCommentReport req = new ReqCommentReport();
        req.setCommentid(commentId);
        req.setReporttype(reportType);
        req.setReason(reason);
        req.setUserid(BaseApplication.getInstance().getUserId());

        presenter.reportComment(req);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adapter setup comes first: load-more footer, alpha entry animation and binding to the
        // RecyclerView. The load-more and click listeners follow.
        adapter = new CommentListAdapter();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onSupportClick(adapter, view, position)); //　点赞
        adapter.setOnItemClickListener((adapter, view, position) -> showCommentMenu(adapter, view, position)); //更多菜单
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page before the request makes the next updateCommentAdapter take its
                // page-1 branch, which rebuilds the list.
                page = 1;
                presenter.requestHotCommentData();

            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        // Built with the ids injected from the intent. The instance is not stored here;
        // this.presenter is set only through setPresenter and attachPresenter.
        new CommentListPresenter(this, newsId, albumId);
    }

    /**
     * 获取下一页数据
     */
    private void loadNextPage() {
        presenter.requestCommentData(++page);
    }

    /**
     * 点赞
     */
    private void onSupportClick(BaseQuickAdapter adapter, View view, int position) {
        // 获取指定view，id是mSupportNum，且没有点赞
        if (view.getId() == R.id.mSupportNum && !this.adapter.getItem(position).isSupport()) {
            // Optimistic update: the like is sent, then the row is marked liked through the
            // boolean setSupport overload and its count raised through the int overload, without
            // waiting for a reply. For example, 7 likes shows 8 at once.
            presenter.addSupport(
                    new ReqComment(
                            this.adapter.getItem(position).getCommentid(),
                            BaseApplication.getInstance().getUserId()
                    )
            );

            // 先手动改变点赞状态
            this.adapter.getItem(position).setSupport(true);
            this.adapter.getItem(position).setSupport(this.adapter.getItem(position).getSupport() + 1);
            // Redraws just this row with the new state.
            this.adapter.refreshNotifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    /**
     * 展示评论菜单
     */
    private void showCommentMenu(BaseQuickAdapter adapter, View view, int position) {
        // getItem yields null for a position outside the data, and then no menu is shown.
        GetCommentListResult commentItem = (GetCommentListResult) adapter.getItem(position);
        if (commentItem == null) {
            return;
        }

        // One menu is reused. Its three listeners below are rebound to the tapped item and
        // position each time.
        if (menuDialog == null) { // 新建更多菜单弹窗
            menuDialog = new ShowMoreDialog();
        }

        // 回复事件
        menuDialog.setOnReplyClickListener((newView) -> onReplyClick(commentItem, newView));

        // 举报事件
        menuDialog.setOnReportClickListener((newView) -> onReportClick(commentItem, newView));

        // 删除事件
        menuDialog.setOnDeleteClickListener((newView) -> onDeleteClick(position, newView));

        // 是否展示删除选项，主要判断是不是当前登录人
        menuDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && commentItem.getUserid().equals(BaseApplication.getInstance().getUserId()));

        menuDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 回复事件
     */
    private void onReplyClick(GetCommentListResult commentItem, View view) {
        menuDialog.dismiss(); //关闭弹窗

        // Kept so submitComment can quote it in the reply shown in the list.
        currentComment = commentItem; // 当前回复对象

        // The comment id becomes headid, which makes submitComment build a reply.
        showWriteCommentDialog(commentItem.getCommentid());
    }

    /**
     * 调用举报弹窗
     */
    private void onReportClick(GetCommentListResult commentItem, View view) {
        menuDialog.dismiss();

        showReportDialog(commentItem.getCommentid());
    }

    /**
     * 删除事件
     */
    private void onDeleteClick(int position, View view) {
        // The position goes with the request so removeCommentItem can be told which row to drop.
        presenter.delComment(
                new ReqComment(
                        adapter.getItem(position).getCommentid(),
                        BaseApplication.getInstance().getUserId()
                ),
                position
        );
    }

    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> hotDatas = this.presenter.getHotCommentList();

        // Hot data replaces the whole list, and its size becomes the boundary that later latest
        // pages are appended after.
        this.hotCommentCount = hotDatas.size();
        this.adapter.loadMoreComplete();
        this.adapter.setNewData(hotDatas);
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> datas = this.presenter.getCommentList();

        // A null page counts as empty.
        int size = datas != null ? datas.size() : 0;

        this.adapter.loadMoreComplete();
        // On page 1, rows are appended after any hot comments, otherwise the list is replaced.
        // With neither hot nor latest comments, the empty state is shown.
        if (this.page == 1) {
            if (this.presenter.getHotCommentList() != null && this.presenter.getHotCommentList().size() > 0) {
                this.adapter.addData(datas);
            } else {
                this.adapter.setNewData(datas);
            }

            if (size == 0 && (this.presenter.getHotCommentList() == null || this.presenter.getHotCommentList().size() == 0)) {
                // Posted to the RecyclerView's queue, so the empty state appears after this update
                // returns.
                this.recyclerView.post(() -> this.showEmptyState());
            } else {
                this.showSuccessLayout();
            }

            // Turns load-more off when page 1 does not fill the screen.
            this.adapter.disableLoadMoreIfNotFullPage();
            this.refreshLayout.refreshComplete(); //还原刷新头部
        } else if (size > 0) {
            this.adapter.addData(datas);
        }

        // 是否设置加载更多出现加载更多图标
        if (size < 15) {
            // A page of fewer than 15 items is treated as the last. For example, 9 items ends
            // load-more, while 15 keeps it open for another page.
            this.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void addCommentSuccess(String message, String commentid) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }


        // A message mentioning 金币 also opens the coin dialog. The dialog is created once and
        // afterwards only given the new text.
        if (message != null && message.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = GoldCoinDialog.newInstance(message);
            } else {
                coinDialog.setMessage(message); //刷新弹窗
            }

            coinDialog.show(getFragmentManager(), getLocalClassName());
        }

        // Completes the item prepared in submitComment with its server id and inserts it at the
        // start of the latest section. For example, with 3 hot comments it lands at index 3.
        this.currentComment.setCommentid(commentid);

        this.adapter.addData(hotCommentCount, this.currentComment);
    }

    @Override
    public void removeCommentItem(int position) {
        this.adapter.remove(position);
        // Also closes the menu that the delete was picked from.
        this.menuDialog.dismiss();
    }

    @Override
    public int getHeaderLayout(int position) {
        // Both sections share one header layout; bindHeaderData sets its title.
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public boolean isHeader(int position) {
        // No row is itself a header, and getHeaderPositionForItem maps each position to itself.
        return false;
    }

    @Override
    public void onStickHeadViewClick() {

    }

    @Override
    public void bindHeaderData(View headerView, int position) {
        // Rows above hotCommentCount get the 热门评论 title with the hot count, the rest get 最新评论 with
        // commentNum from the intent. A count of 0 leaves only the title.
        if (hotCommentCount >= 0 && position < this.hotCommentCount) {
            ((TextView)headerView.findViewById(R.id.mType)).setText(Html.fromHtml("热门评论 " + ((this.hotCommentCount > 0) ? ("<font color=\"#999999\">" + this.hotCommentCount) : "")));
        } else {
            ((TextView)headerView.findViewById(R.id.mType)).setText(Html.fromHtml("最新评论 " + ((this.commentNum > 0) ? ("<font color=\"#999999\">" + this.commentNum) : "")));
        }
    }

    @Override
    public boolean isTeamFirst(int position) {
        // Section starts: with 3 hot comments, these are positions 0 and 3.
        return position == 0 || position == hotCommentCount;
    }

    @Override
    public boolean isTeamLast(int position) {
        // Only the last hot row ends a section, e.g. position 2 with 3 hot comments. With none, no
        // position matches.
        return (position + 1) == hotCommentCount;
    }

    @Override
    public int getHeaderPositionForItem(int position) {
        return position;
    }
}
