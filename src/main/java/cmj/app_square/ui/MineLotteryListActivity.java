/*
 * Lists the prizes the current user has won, with pull-to-refresh and paged loading. Refresh and
 * load-more ask the presenter for a page number. The presenter reports back through
 * updateMineLotteryList, which reads the page from the presenter and either replaces or appends
 * the adapter data. Tapping an item opens MineLotteryDetailActivity with that item's winner id.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.MineLotteryListAdapter;
import cmj.app_square.contract.MineLotteryListContract;
import cmj.app_square.presenter.MineLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 我的中奖列表
 */

public class MineLotteryListActivity extends BaseActivity implements MineLotteryListContract.View {

    /**
     * Found in initView; refreshComplete is called on it only when page 1 arrives.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineLotteryListAdapter adapter;
    private MineLotteryListContract.Presenter presenter;
    /**
     * Page last requested. Refresh sets it back to 1, and load-more adds 1 before asking.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        // Only place the presenter field gets set. All requestData calls depend on it.
        attachPresenter((MineLotteryListContract.Presenter) presenter);
    }

    /**
     * Page 1 replaces the content; a later page is appended when it holds at least one item.
     * A null list counts as 0, and 20 is the assumed page size.
     */
    @Override
    public void updateMineLotteryList(int pageIndex) {
        List<GetMineLotteryListResult> list = presenter.getMineLotteryList();
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        adapter.loadMoreComplete();
        // Fewer than 20 items ends load-more. Example: a page of 7 shows the end view and stops
        // further requests.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(list);
            // Turns load-more off when page 1 does not fill the screen, so no page-2 request is
            // made.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(list);
        }


    }

    public void attachPresenter(MineLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {

        // Nothing is requested here; the list is first loaded through the refresh listener.
        new MineLotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_list;
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.mine_lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page keeps the next load-more request at page 2 after a refresh.
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        recyclerView = findViewById(R.id.mine_lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // Created empty; page 1 fills it with setNewData.
        adapter = new MineLotteryListAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);


    }

    private void loadNextPage() {
        // Incremented before the request. The adapter fires this again only after
        // loadMoreComplete.
        page++;
        presenter.requestData(page);
    }

    /**
     * The winner id is looked up by position in the adapter, which holds every page loaded.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The item is cast without a null check, so position must index a loaded item.
        bundle.putString(MineLotteryDetailActivity.EXTRA_DETAIL_ID, ((GetMineLotteryListResult) adapter.getItem(position)).getWinnerid());
        ActivityUtils.startActivity(bundle, MineLotteryDetailActivity.class);
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
