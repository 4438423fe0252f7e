/*
 * Shows paged search results for a keyword in a pull-to-refresh list, and search() restarts the
 * results with a new keyword in place. initView finds the views and configures the empty-result
 * status. initData then builds the adapter, wires load-more, item clicks and refresh, and creates
 * a SearchResultPresenter for the keyword taken from the arguments. setPresenter stores the
 * presenter and calls bindPresenter. updateSearchResultList pulls each page from the presenter and
 * shows the empty state when the first page has no results. pageIndex is shared by refresh,
 * load-more and search.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsHighlightAdapter;
import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.app_news.ui.news.presenter.SearchResultPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    private static final String SEARCH_KEY_ARG="SEARCH_KEY";
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Null until initData runs with non-null arguments. search() and updateSearchResultList both
     * dereference it.
     */
    private NewsHighlightAdapter adapter;

    /**
     * Taken from the arguments, then replaced by each call to search().
     */
    private String keyword;
    
    private SearchResultContract.Presenter presenter;
    private int pageIndex=1;

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static SearchResultFragment newInstance(String keyword){
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG,keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        if(arguments!=null) {

            // The adapter is built here rather than in initView. Binding it needs recyclerView,
            // which initView assigns, so initView must run first.
            adapter = new NewsHighlightAdapter(null);
            adapter.setLoadMoreView(new LoadMoreView());
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
            // Both click listeners registered here open the tapped result through
            // ChoiceSkip.openNewsItem, so a tap behaves the same whichever one is in effect.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                onItemChildClick(adapter, view, position);
            });

            adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                openSearchItem(adapter, view, position);
            });
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    pageIndex=1;
                    // Refresh requests page 1 directly through requestData, without calling
                    // bindPresenter again.
                    presenter.requestData(pageIndex);
                }

                @Override
                public void onRefreshComplete(boolean isRefresh) {

                }
            });
            keyword = arguments.getString(SEARCH_KEY_ARG);
            adapter.setKeyword(keyword);
            // The presenter is created for the argument keyword and is linked to this view through
            // setPresenter.
            new SearchResultPresenter(this, keyword);
        }
    }

    private void loadNextPage(){
        pageIndex++;
        presenter.requestData(pageIndex);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult result = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsItem(activity, result);
    }

    private void openSearchItem(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsItem(activity, item);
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
        // The empty state shows a no-results image and message. All three status child clicks do
        // nothing, so the status view offers no retry.
        initStatusLayout(recyclerView, R.drawable.wu_sousuo, "没有搜索到相关内容~", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });

        // Loading stays visible until the first page arrives in updateSearchResultList.
        showLoadingState();
    }

    /**
     * Needs the adapter from initData. The list is reset to page 1 and cleared before the new
     * presenter starts, so results for the old keyword are not mixed with the new ones.
     */
    public void search(String keyword){
        this.keyword=keyword;
        pageIndex=1;
        adapter.setNewData(null);
        adapter.setKeyword(keyword);
        // A fresh presenter is created for the new keyword instead of reusing the current one.
        new SearchResultPresenter(this,keyword);
    }

    public void attachPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetNewsListResult> listResults = presenter.getData();
        // Fewer than 10 results ends load-more. For example, page 1 with 0 results posts the empty
        // state. Page 1 with 4 results shows the success layout and replaces the list. Page 2 with
        // 10 results is appended.
        int size = listResults!=null?listResults.size():0;
        adapter.loadMoreComplete();
        if(size<10) adapter.loadMoreEnd(false);
        if(pageIndex==1){
            if(size==0){
                // Deferred with post to the RecyclerView's message queue rather than called at
                // once. On an empty first page, the adapter keeps whatever data it already held.
                // search() clears that data beforehand.
                recyclerView.post(()->showEmptyResult());
            }else{
                showSuccessLayout();
                adapter.setNewData(listResults);
            }
            // Load-more is disabled when the first page does not fill the screen. The refresh
            // indicator is closed only for page 1.
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        }else{
            if(size>0){
                adapter.addData(listResults);
            }
        }

    }

    private void showEmptyResult() {
        showEmptyState();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
