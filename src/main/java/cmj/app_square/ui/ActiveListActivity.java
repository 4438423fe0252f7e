/*
 * Lists activities in a paged, pull-to-refresh list and opens the one the user taps.
 * Pull-to-refresh resets page to 1 and load-more increments it; both ask the presenter for that
 * page. When the presenter calls updateActiveList, the new data either replaces or extends the
 * adapter's list, depending on page. A tap either routes to the item's scheme path or opens a web
 * view for the item's URL.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.app_square.presenter.ActiveListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.decoration.DividerItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/activelist", desc = "活动列表")
public class ActiveListActivity extends BaseActivity implements ActiveListContract.View {
    private RecyclerView recyclerView;
    private ActiveListAdapter adapter;
    /**
     * This is the page number of the most recent request. Page 1 means a full reload, and any
     * higher page means an append.
     */
    private int page = 1;
    private ActiveListContract.Presenter presenter;
    private RefreshLayout refreshLayout;

    @Override
    public void setPresenter(Object presenter) {
        // Only this path sets the presenter field, so refresh, load-more and updateActiveList all
        // depend on it having run.
        this.attachPresenter((ActiveListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        new ActiveListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_active_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, (int) getResources().getDimension(R.dimen.base_dp_7),
                getResources().getColor(R.color.base_status_layout_background_color), true, false));
        adapter = new ActiveListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // load the next page when the list reaches its end
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onItemClick(baseAdapter, view, position);
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh starts the list over, so the next update replaces the data instead of
                // appending to it.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
    }

    private void loadNextPage() {
        // The page is incremented before the request, so updateActiveList sees a page above 1 and
        // appends.
        page = page + 1;
        presenter.requestData(page);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        GetActiveResult item = (GetActiveResult) baseAdapter.getItem(position);
        // A non-null scheme path wins, even if it is empty. Otherwise the item's URL is wrapped in
        // a WebMessage and passed as JSON under the key "message" to the web view route.
        if (item.getSchemepath() != null) {
            UIRouter.getInstance().openUri(this, item.getSchemepath(), null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(item.getUrl(), true)));
            UIRouter.getInstance().openUri(this, "zyrm://app/ZXWebViewVC", bundle);
        }
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    public void attachPresenter(ActiveListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        List<GetActiveResult> data = presenter.getActiveListData();
        // A null result counts as zero items, so on a later page nothing is appended and load-more
        // is closed.
        int size = data == null ? 0 : data.size();
        if (page == 1) {
            // On page 1 the whole list is replaced, even with null or empty data, and the refresh
            // indicator is stopped.
            adapter.setNewData(data);
            refreshLayout.refreshComplete(true);
        } else if (size > 0) {
            adapter.addData(data);
        }

        // fewer than a full page means there is nothing more to load
        if (size < 10) {
            // For example, a page with 7 items shows the end footer, while exactly 10 items leaves
            // load-more open for the next page.
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
