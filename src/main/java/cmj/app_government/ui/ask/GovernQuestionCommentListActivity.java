/*
 * Shows the comments on one government question as a paged list and lets the user post a new
 * comment. The question id comes from an intent extra and is handed to the presenter built in
 * initData. Pull-to-refresh resets to page 1, and reaching the list end requests the next page;
 * both go through the presenter. A returned page reaches updateCommentAdapter, which merges it
 * into the local list and the adapter, and the shared page field decides whether that merge
 * replaces or appends.
 */
package cmj.app_government.ui.ask;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cmj.app_government.R;
import cmj.app_government.adapter.CommentListAdapter;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.app_government.mvp.detail.QuestionCommentPresenter;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class GovernQuestionCommentListActivity extends BaseActivity implements QuestionCommentListContract.View{
    /**
     * Intent extra key for the question id; the detail screen puts its pid under this key when it
     * opens this screen.
     */
    public static final String EXTRA_QUESTION_COMMENT_LIST="QUESTION_COMMENT_LIST";
    private int questionId;
    private QuestionCommentListContract.Presenter presenter;

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private CommentListAdapter adapter;

    private WriteCommentDialog commentDialog;
    /**
     * Page number of the most recent request; 1 makes the next result replace the list, higher
     * values make it append.
     */
    private int page=1;

    private List<GetGovernQuestionCommentListResult> comments;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((QuestionCommentListContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as -1, and then no presenter is created.
        questionId=getIntent().getIntExtra(EXTRA_QUESTION_COMMENT_LIST,-1);
        if(questionId!=-1){
            new QuestionCommentPresenter(this,questionId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public void initView() {
        comments = new ArrayList<>();
        refreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        recyclerView = findViewById(R.id.govern_com_mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dp2px(getContext(), 1.0F)));

        adapter = new CommentListAdapter(comments);

        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // Reaching the list end calls loadMore, which advances page before requesting it, so
        // updateCommentAdapter sees the new page number.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh always restarts at page 1 so the next result clears the old comments.
                page = 1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

    findViewById(R.id.govern_com_mSendTV).setOnClickListener(v -> onSendClicked(v));

}


    private void loadMore() {
        page++;
        presenter.requestCommentData(page);
    }

    private void onSendClicked(View sendView) {
        showCommentDialog();
    }

    @Override
    public void updateCommentAdapter() {

        // On page 1 the old comments are dropped first; e.g. a refresh returning 8 items leaves
        // exactly those 8.
        if (page == 1) {
            comments.clear();
        }

        comments.addAll(presenter.getCommentList());
        int size = 0;
        if (comments != null) {
            size = comments.size();
        }

        adapter.loadMoreComplete();
        // A batch smaller than 20 is taken as the last page: a batch of 12 ends load-more, a batch
        // of 20 leaves it open.
        if (presenter.getCommentList().size() < 20) {
            adapter.loadMoreEnd(false);
        }

        if (page == 1) {
            refreshLayout.refreshComplete(true);
            // The adapter gets a copy of the merged list, then load-more is turned off if that
            // first page does not fill the screen.
            adapter.setNewData(new ArrayList<>(comments));
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages append only the new batch to the adapter, and only when the merged list
            // holds more than one item.
            if (size > 1) {
                adapter.addData(presenter.getCommentList());
            }
        }
    }

    @Override
    public void addCommentSuccess() {
        // After a successful post a tip is shown and the input dialog, if one was opened, is
        // closed.
        FollowHelper.show(getContext(),"");
        if(commentDialog!=null){
            commentDialog.dismiss();
        }
    }

    public void attachPresenter(QuestionCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    /**
     * The dialog is built once and reused, so its send listener is attached a single time.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(editText -> submitComment(editText));
        }

        //显示对话框
        commentDialog.show(getSupportFragmentManager(),getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Input is checked before any request: empty text and text under 5 characters each show a
        // tip and return; e.g. a 4-character comment is rejected.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // With no network the method returns without a request or a tip.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqGovernQuestionAddComment request = new ReqGovernQuestionAddComment();
            request.setQid(questionId);
            request.setUserid(BaseApplication.getInstance().getUserId());
            request.setComment(editText.getText().toString());
            presenter.addComment(request);
        }
    }
    @Override
    public View getStatusLayout(int state) {
        return null;
    }
}
