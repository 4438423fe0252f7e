/*
 * Runs a paged news search for one fixed keyword, sending a typed request object rather than JSON
 * text. bindPresenter loads page 1, and later pages come through requestData. Each answer replaces
 * the stored list and tells the view to redraw from getData; onDetach nulls the view, so late
 * answers draw nothing.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the news for a word by pages of 10; getData holds the last page loaded.
 */
public class SearchResultPresenter implements SearchResultContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private SearchResultContract.View view;
    private final String keyword;
    private List<GetNewsListResult> data;

    /**
     * The keyword is fixed for the presenter's life; view must not be null.
     */
    public SearchResultPresenter(SearchResultContract.View view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // A new request object is built on every call; example: page 2 sends searchkey, pageindex
        // 2 and pagesize 10.
        ReqGetNewsContentList req = new ReqGetNewsContentList();
        req.searchkey = keyword;
        req.pageindex = pageIndex;
        req.pagesize = PAGE_SIZE;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsContentList(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsListResult> result) {
                        data = result;
                        if (view != null) {
                            // Unlike the column and video lists, the page number is not handed
                            // back here, so the view has to track which page it asked for.
                            view.updateSearchResultList();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetNewsListResult> getData() {
        return data;
    }
}
