/*
 * Shows a paged list of live events and opens the chosen one through UIRouter. initData always
 * creates a LiveListPresenter, which hands itself back through setPresenter; attachPresenter
 * stores it and calls bindPresenter. Refresh resets page to 1 and load-more raises it, and both
 * call requestData. The presenter then calls updateLiveListView with the page it loaded, and that
 * method replaces the list on page 1 and appends on later pages.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.app_news.ui.live.details.LiveListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveListFragment extends BaseFragment implements LiveListFragmentCrontract.View {

    private LiveListFragmentCrontract.Presenter presenter;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LiveListAdapter adapter;

    /**
     * Refresh sets this back to 1 and load-more raises it. updateLiveListView uses its own page
     * argument, not this field.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveListFragmentCrontract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unlike the detail fragments, this runs whether or not savedInstanceState is null.
        new LiveListPresenter(this);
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
        adapter = new LiveListAdapter();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void loadNextPage() {
        page++;
        presenter.requestData(page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetLiveListResult result = (GetLiveListResult) adapter.getItem(position);
        if (result.getSchemepath() != null) {
            UIRouter.getInstance().openUri(activity, result.getSchemepath(), null);
            return;
        }
        UIRouter.getInstance().openUri(activity, "zyrm://news/LiveDetailsVC?liveid=" + result.getLiveid(), null);
    }

    public void attachPresenter(LiveListFragmentCrontract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Pages hold 15 items here. A shorter result ends load-more with true, where the other lists
     * pass false, and a full page only completes the current load. For example, 15 items on page 2
     * are appended and loading stays open.
     */
    @Override
    public void updateLiveListView(int page) {
        List<GetLiveListResult> datas = presenter.getLiveListData();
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
            }
        }
        if (size < 15) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
