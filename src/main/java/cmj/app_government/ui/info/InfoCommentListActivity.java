/*
 * Shows the paged comment list for one info item, with pull-to-refresh, load-more and a dialog for
 * posting a new comment. initView finds the views and shows the loading state. initData then reads
 * the info id, binds the adapter to the already-found RecyclerView and creates the presenter. The
 * presenter field is filled only through setPresenter, which binds it. The shared page counter is
 * set by refresh and load-more and read back in updateCommentAdapter to decide between replacing
 * and appending rows.
 */
package cmj.app_government.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cmj.app_government.R;
import cmj.app_government.adapter.CommentAdapter;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.app_government.mvp.detail.InfoCommentPresenter;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InfoCommentListActivity extends BaseActivity implements InfoCommentListContract.View {
    /**
     * Intent extra key carrying the info id; a missing extra leaves infoId at -1.
     */
    public final static String INFO_COMMENT_LIST_KEY = "INFO_COMMENT_LIST";
    private InfoCommentListContract.Presenter presenter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private List<GetGovernCommentListResult> commentList;
    private CommentAdapter commentAdapter;
    /**
     * Page number of the last request; 1 means the first page, which clears and replaces the list
     * when its results arrive.
     */
    private int page=1;
    private WriteCommentDialog commentDialog;
    private int infoId;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InfoCommentListContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        infoId=getIntent().getIntExtra(INFO_COMMENT_LIST_KEY,-1);
        commentList=new ArrayList<>();
        commentAdapter=new CommentAdapter(commentList);
        commentAdapter.setLoadMoreView(new LoadMoreView());
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Binding before setOnLoadMoreListener gives the adapter the RecyclerView that load-more
        // then watches.
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setOnLoadMoreListener(this::loadMoreComments, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 before requesting makes updateCommentAdapter clear the old rows
                // instead of appending to them.
                page=1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // The constructed object is not kept here; the presenter field is assigned only through
        // setPresenter.
        new InfoCommentPresenter(this,infoId);

    }

    private void loadMoreComments() {
        // Incremented before the request so updateCommentAdapter sees a page above 1 and appends.
        page++;
        presenter.requestCommentData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public void initView() {
        refreshLayout= findViewById(R.id.govern_com_mRefreshLayout);

        recyclerView= findViewById(R.id.govern_com_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dp2px(getContext(), 1.0F)));
        findViewById(R.id.govern_com_mSendTV).setOnClickListener(this::showCommentDialog);
        // Both the empty and the error view retry by binding the presenter again.
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂时没有评论哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        // The loading state stays until showSuccessLayout or the empty state replaces it.
        showLoadingState();
    }
    private void showCommentDialog(View view) {
        // The dialog is built and given its send listener once, then reused on later taps.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(this::submitComment);
        }
        commentDialog.show(getSupportFragmentManager(), getLocalClassName());

    }

    /**
     * Rejects empty text, then text shorter than 5 characters; for example "good" (4) gets the
     * second toast. With no network nothing is sent and no message is shown.
     */
    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqGovernAddComent reqComent = new ReqGovernAddComent();
            reqComent.setInfoid(infoId);
            reqComent.setUserid(BaseApplication.getInstance().getUserId());
            reqComent.setComment(editText.getText().toString());
            presenter.addComment(reqComent);
        }
    }

    @Override
    public void updateCommentAdapter() {
        showSuccessLayout();
        // Page 1 results replace everything; later pages add to what is already held.
        if(page==1){
            commentList.clear();
        }
        commentList.addAll(presenter.getCommentList());
        int num=commentList!=null?commentList.size():0;


        commentAdapter.loadMoreComplete();

        // A page with fewer than 20 items is treated as the last, so load-more is ended; e.g. a
        // second page of 7 items grows the list from 20 to 27 and stops further loading.
        if(presenter.getCommentList().size()<20)
        commentAdapter.loadMoreEnd(false);

        if(page==1) {
            refreshLayout.refreshComplete(true);
            // The adapter gets a copy of commentList, then load-more is switched off if the first
            // page does not fill the screen.
            commentAdapter.setNewData(new ArrayList<>(commentList));
            commentAdapter.disableLoadMoreIfNotFullPage();
        }else {
            // Only the new page's items are appended to the adapter, and only when the accumulated
            // count is above 1.
            if(num>1)
            commentAdapter.addData(presenter.getCommentList());
        }
    }

    @Override
    public void addCommentSuccess() {
        // Posting does not reload the list; it shows the helper's notice and closes the dialog.
        FollowHelper.show(getContext(), "");
        if(commentDialog!=null) {
            commentDialog.dismiss();
        }

    }
    /**
     * Bound to the looper of the thread that creates the activity; message 1 switches to the empty
     * state.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                showEmptyState();
            }
        }
    };
    @Override
    public void getEmptyData() {
        // Ends any running refresh and turns pull-to-refresh off, then shows the empty view via
        // the handler on a later message-loop pass.
        refreshLayout.refreshComplete(true);
        refreshLayout.setDisableRefresh(true);
        handler.sendEmptyMessage(1);
    }

    /**
     * Storing the presenter before bindPresenter lets any callback made during binding find it.
     */
    public void attachPresenter(InfoCommentListContract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int resId) {
        return null;
    }

}
