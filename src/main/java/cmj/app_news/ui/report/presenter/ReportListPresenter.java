/*
 * Loads the citizen reports a page of ten at a time, along with the reporting notice, for a list
 * screen. bindPresenter fires both requests: page 1 and the notice of type 4. Each reply stores
 * its own result and calls its own update method on the view, which then reads getReportListData
 * or getAgreementData. Nothing ties the two replies to an order.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The citizen reports by pages of 10 (getReportListData holds the last page loaded) and the
 * notice about reporting (agreement type 4) shown above them.
 */
public class ReportListPresenter implements ReportListContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private static final int REPORT_NOTICE = 4;
    private ReportListContract.View view;
    private List<GetReportListResult> data;
    private GetAgreementResult agreement;

    public ReportListPresenter(ReportListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Shared by both requests; it takes the application context rather than the view's.
     */
    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestReportList(1);
        // The body is built by string joining: with REPORT_NOTICE at 4 it reads {"type":4}.
        api().getAgreement("{\"type\":" + REPORT_NOTICE + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> result) {
                // An empty reply keeps the earlier agreement; only the first entry is used.
                if (view != null && !result.isEmpty()) {
                    agreement = result.get(0);
                    view.updateAgreementView();
                }
            }
        }));
    }

    @Override
    public void requestReportList(int page) {
        // Page 2 sends pageindex 2 and pagesize 10.
        String req = new JSONObject().fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getReportList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetReportListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportListResult> result) {
                // Each reply replaces data instead of adding to it, so getReportListData holds
                // only the latest page. It is stored even when the view is gone.
                data = result;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetReportListResult> getReportListData() {
        return data;
    }

    @Override
    public GetAgreementResult getAgreementData() {
        return agreement;
    }
}
