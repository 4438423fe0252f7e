/*
 * Runs a keyword search over the citizen reports for a results screen. The keyword is fixed at
 * construction. bindPresenter loads page 1 and requestData loads any later page. Each reply
 * replaces data and tells the view to redraw, after which the view reads getData.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The citizen reports whose title holds a word, by pages of 10; getData holds the last page
 * loaded.
 */
public class SearchResultPresenter implements SearchResultContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private SearchResultContract.View view;
    private final String keyword;
    private List<GetReportListResult> data;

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
        // Same endpoint as the plain report list, with a searchkey added; page 3 sends the
        // keyword, pageindex 3 and pagesize 10.
        String req = new JSONObject().fluentPut("searchkey", keyword).fluentPut("pageindex", pageIndex)
                .fluentPut("pagesize", PAGE_SIZE).toJSONString();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportList(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetReportListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportListResult> result) {
                        // Stored even if the view has gone; only the latest page is kept.
                        data = result;
                        if (view != null) {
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
    public List<GetReportListResult> getData() {
        return data;
    }
}
