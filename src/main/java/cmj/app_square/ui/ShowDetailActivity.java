/*
 * Shows one show and its comment list in two vertical lists and handles like taps optimistically.
 * initData takes the show id, sets up both adapters, and then creates the presenter. Creating the
 * presenter registers it through setPresenter, which starts loading at once. The presenter calls
 * updateShow and updateCommentList as each reply arrives. A tap on a like sends the request and
 * then raises the count locally without waiting for the reply.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.CommentListAdapter;
import cmj.app_square.adapter.ShowListAdapter;
import cmj.app_square.contract.ShowDetailContract;
import cmj.app_square.presenter.ShowDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Collections;

/**
 * A show with its comments: the show comes as JSON under KEY_DATA, or by its id ("showid"); a tap on
 * the like of the show or of a comment likes it.
 */
@RouteNode(path = "/showdetail", desc = "我秀详情")
public class ShowDetailActivity extends BaseActivity implements ShowDetailContract.View {
    private ShowDetailContract.Presenter presenter;
    private RecyclerView showRecyclerView;
    private RecyclerView recyclerView;
    private ShowListAdapter showAdapter;
    private CommentListAdapter commentAdapter;

    @Override
    public void setPresenter(Object presenter) {
        // Creating the presenter in initData lands here, so loading starts as soon as the
        // presenter exists. It has to happen after the adapters are set up, because the replies
        // fill them.
        this.presenter = (ShowDetailContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_detail;
    }

    @Override
    public void initView() {
        showRecyclerView = findViewById(R.id.mShowRecyclerView);
        showRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData(Bundle bundle) {
        // When both extras are present, the JSON under KEY_DATA wins over the plain "showid"
        // extra. Only its showid is used; the show itself is reloaded from the server.
        String showid = getIntent().getStringExtra("showid");
        String data = getIntent().getStringExtra(CommonConstants.KEY_DATA);
        if (data != null) {
            showid = JSON.parseObject(data, GetShowListResult.class).getShowid();
        }
        // Starts empty; the list fills when updateShow runs.
        showAdapter = new ShowListAdapter(null);
        showAdapter.bindToRecyclerView(showRecyclerView);
        showAdapter.setOnItemChildClickListener(this::onShowClick);
        commentAdapter = new CommentListAdapter();
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setOnItemChildClickListener(this::onCommentClick);
        // No reference is kept here, because the presenter arrives through setPresenter.
        new ShowDetailPresenter(this, showid);
    }

    private void onShowClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowListResult show = showAdapter.getItem(position);
        // Only a tap on the like control of a show not yet liked (isparised other than 1) acts, so
        // repeated taps send one request.
        if (view.getId() == R.id.one_zan && show.getIsparised() != 1) {
            presenter.addSupport(new ReqShowDel(show.getShowid(), BaseApplication.getInstance().getUserId()));
            // The local count rises at once, for example from 12 to 13, and the row is redrawn
            // without waiting for the server.
            show.setIsparised(1);
            show.setPraisenum(show.getPraisenum() + 1);
            showAdapter.updatePraise(show, position);
        }
    }

    private void onCommentClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult comment = commentAdapter.getItem(position);
        // Comments follow the same rule: only a tap on the support control of a comment not yet
        // supported acts.
        if (view.getId() == R.id.mSupportNum && !comment.isSupport()) {
            presenter.addCommentSupport(comment);
            // Marks the comment as supported, then adds one to its support count (for example 4
            // becomes 5), before redrawing the row.
            comment.setSupport(true);
            comment.setSupport(comment.getSupport() + 1);
            commentAdapter.updateSupport(comment, position);
        }
    }

    @Override
    public void updateShow() {
        // The show list always holds exactly one item, the show the presenter loaded.
        showAdapter.setNewData(Collections.singletonList(presenter.getShowData()));
    }

    @Override
    public void updateCommentList() {
        commentAdapter.setNewData(presenter.getCommentList());
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
