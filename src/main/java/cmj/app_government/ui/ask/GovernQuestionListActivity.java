/*
 * Lists government questions with pull-to-refresh and a floating ask button. A refresh resets page
 * to 1 and asks the presenter for data. The refresh is ended either by updateListView on page 1 or
 * by getEmptyData. Tapping a row routes to the detail screen with that question's qid, and the ask
 * button opens GovernQuestionUpdateActivity.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.app_government.mvp.detail.QuestionListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/govern_ask")
public class GovernQuestionListActivity extends BaseActivity implements GovernQuestionContract.View {
    private GovernQuestionContract.Presenter presenter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ImageView askButton;
    private InsQuestionListAdapter adapter;
    private List<GetGovernInsQuestionResult> questions;
    /**
     * Page of the last request; 1 makes updateListView replace the list instead of appending.
     */
    private int page = 1;
    @Override
    public void setPresenter(Object presenter) {

        attachPresenter((GovernQuestionContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new QuestionListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question;
    }

    @Override
    public void initView() {
        questions = new ArrayList<>();
        askButton = findViewById(R.id.govern_question_ask);
        refreshLayout = findViewById(R.id.govern_question_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts at page 1.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        adapter = new InsQuestionListAdapter(questions);
        recyclerView = findViewById(R.id.govern_question_mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DensityUtil.dp2px(getContext(), 1.0F)));

        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        askButton.setOnClickListener(view -> onAskClick(view));
        // The ask button hides while a fling is settling and shows again in any other scroll
        // state, idle or dragging.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    if (askButton.getVisibility() == View.VISIBLE){
                        askButton.setVisibility(View.GONE);
                    }
                }else {
                    if (askButton.getVisibility() == View.GONE){
                        askButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the activity's own questions list, which must match the
        // adapter's rows; its qid becomes the pid read by the detail screen's injector.
        UIRouter.getInstance().openUri(GovernQuestionListActivity.this, "zyrm://government/govern_question_detial?pid="+questions.get(position).getQid(), null);
    }

    private void onAskClick(View view) {
            startActivity(new Intent(getContext(), GovernQuestionUpdateActivity.class));
    }

    @Override
    public void updateListView() {
        // Page 1 clears the list before adding the new batch.
        if (page == 1){
            questions.clear();
        }
        questions.addAll(presenter.getListData());
        int size = 0;
        if (questions != null) {
            size = questions.size();
        }

        adapter.loadMoreComplete();
        // Load-more is ended when the merged list holds fewer than 20 questions, e.g. 15 in total.
        if (size < 20){
            adapter.loadMoreEnd(false);
        }

        if (page ==1){
            refreshLayout.refreshComplete(true);
            // On page 1 the adapter is handed the questions list, then load-more is disabled if
            // the rows do not fill the screen.
            adapter.setNewData(questions);
            adapter.disableLoadMoreIfNotFullPage();
        }else {
            if (size > 1) {
                adapter.addData(presenter.getListData());
            }

        }
    }

    @Override
    public void getEmptyData() {
        // An empty result still stops the refresh animation so the spinner does not hang.
        refreshLayout.refreshComplete(true);
    }


    public void attachPresenter(GovernQuestionContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
    @Override
    public View getStatusLayout(int state) {
        return null;
    }
}
