/*
 * Lists search results for a keyword, with pull-to-refresh and paged load-more. The keyword
 * arrives in the fragment arguments under SEARCH_KEY. initData, given that bundle, wires the
 * adapter to the views from initView and creates a SearchResultPresenter, which returns through
 * setPresenter and is bound. search(keyword) restarts with a new presenter. updateSearchResultList
 * uses page to decide between replacing and appending.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.presenter.SearchResultPresenter;
import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    private static final String SEARCH_KEY_EXTRA = "SEARCH_KEY";
    private SearchResultContract.Presenter presenter;
    private RecyclerView recyclerView;
    private ReportListAdapter adapter;
    private RefreshLayout refreshLayout;
    private int page = 1;
    private String keyword;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SearchResultContract.Presenter) presenter);
    }

    /**
     * 获取搜索结果Fragment
     *
     * @param keyword 搜索关键字
     * @return 返回该实例
     */
    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_EXTRA, keyword);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // With a null bundle nothing is set up and adapter stays null, so search and
        // updateSearchResultList need this branch to have run.
        if (bundle != null) {
            adapter = new ReportListAdapter(null);
            adapter.setLoadMoreView(new LoadMoreView());
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // recyclerView must already be assigned by initView.
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnLoadMoreListener(() -> {
                loadNextPage();
            }, recyclerView);
            adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                onItemClick(adapter, view, position);
            });
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // Resets to the first page so the result replaces the list.
                    page = 1;
                    presenter.requestData(page);
                }

                @Override
                public void onRefreshComplete(boolean isSuccessful) {
                }
            });
            // The keyword is read from the arguments written by newInstance.
            keyword = bundle.getString(SEARCH_KEY_EXTRA);
            adapter.setKeyword(keyword);
            new SearchResultPresenter(this, keyword);
        }
    }

    private void loadNextPage() {
        // Pre-increment, so from page 1 this requests page 2.
        presenter.requestData(++page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetReportListResult dataBean = (GetReportListResult) adapter.getItem(position);
        // Opens the item through ChoiceSkip with the "baoliaodetail" type and the item's clue id.
        ChoiceSkip.openByType(activity, "baoliaodetail", dataBean.getClueid(), null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 重新搜索
     */
    public void search(String keyword) {
        // Resets page and clears the list before creating a new presenter, so the first result
        // page replaces the old keyword's rows.
        this.keyword = keyword;
        page = 1;
        adapter.setNewData(null);
        adapter.setKeyword(keyword);
        new SearchResultPresenter(this, keyword);
    }

    public void attachPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetReportListResult> dataList = presenter.getData();
        // A null list counts as zero items.
        int size = dataList != null ? dataList.size() : 0;
        adapter.loadMoreComplete();
        // Fewer than 10 results marks the last page and ends load-more.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        // The first page replaces the data, turns off load-more when the screen isn't full, and
        // ends the refresh animation.
        if (page == 1) {
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else {
            // Later pages only append, and an empty page adds nothing.
            if (size > 0) {
                adapter.addData(dataList);
            }
        }

    }


    @Override
    public View getStatusLayout(int id) {
        return null;
    }

}
