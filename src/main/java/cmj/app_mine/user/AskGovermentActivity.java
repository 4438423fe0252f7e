/*
 * Shows a paged list of ask-government questions. Pull-to-refresh resets pageIndex to 1 and
 * requests that page, while the adapter's load-more callback increments pageIndex and requests the
 * next one. When the presenter calls updateView, the screen reads the presenter's latest page. It
 * replaces the list on page 1 and appends on later pages, and it ends load-more once a page brings
 * fewer than 10 items. Tapping an item opens its detail through UIRouter, keyed by the question's
 * qid.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AskGovernmentAdapter;
import cmj.app_mine.presenter.AskGovermentPresenter;
import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 描述：问政
 */
@RouteNode(path = "/askgoverment", desc = "问政")
public class AskGovermentActivity extends BaseActivity implements AskGovermentContract.View {

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private AskGovernmentAdapter adapter;

    private AskGovermentContract.Presenter presenter;

    /**
     * Page most recently requested; updateView uses it to choose between replacing and appending,
     * so it must be updated before each request.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AskGovermentContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        adapter = new AskGovernmentAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Needs recyclerView to have been found in initView before this call.
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter,view,position) -> onItemClick(adapter, view, position));

        // The constructor hands itself back through setPresenter, which stores and binds it.
        new AskGovermentPresenter(this);
    }

    private void loadNextPage() {

        // Incremented before the request, so that when the response arrives updateView sees a page
        // number above 1 and appends.
        pageIndex++;

        presenter.requestAskGovermentData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        GetGovernInsQuestionResult question = this.adapter.getData().get(position);
        // The question's qid is passed as the pid query parameter of the detail route.
        UIRouter.getInstance().
                openUri(this, "zyrm://government/govern_question_detial?pid=" + question.getQid(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ask_goverment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(
                new SmoothRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefreshBegin(boolean isRefresh) {

                        // The assignment inside the argument resets pageIndex to 1, so the
                        // response takes the replace branch in updateView.
                        presenter.requestAskGovermentData(pageIndex = 1);
                    }

                    @Override
                    public void onRefreshComplete(boolean isSuccessful) {
                    }
                });

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    @Override
    public void updateView() {

        List<GetGovernInsQuestionResult> data = presenter.getAskGovermentData();

        // A null page counts as zero items.
        int count = 0;
        if (data != null) {
            count = data.size();
        }

        adapter.loadMoreComplete();
        // A page shorter than 10 items is treated as the last one, e.g. 7 items ends load-more;
        // exactly 10 keeps it open for another request.
        if (count < 10) {
            adapter.loadMoreEnd(false);
        }

        // Page 1 finishes the refresh animation, replaces the list, and turns off load-more when
        // the items do not fill the screen.
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page adds nothing and only ends load-more through the check above.
            if (count > 0) {
                adapter.addData(data);
            }
        }
    }

    public void attachPresenter(AskGovermentContract.Presenter presenter) {
        this.presenter = presenter;

        this.presenter.bindPresenter();
    }
}
