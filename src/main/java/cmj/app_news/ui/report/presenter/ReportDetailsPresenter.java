/*
 * Loads one citizen report by its id for a details screen and posts the user's comments on it. The
 * constructor registers the presenter with the view. bindPresenter then asks the server for the
 * report, keeps the first entry and tells the view to redraw, and the view reads the report
 * through getReportDetailsData. Replies that arrive after onDetach has cleared the view are
 * dropped.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A citizen report with its follow-ups, and the user's comments on it.
 */
public class ReportDetailsPresenter implements ReportDetailsContract.Presenter {
    private ReportDetailsContract.View view;
    private final String reportId;
    private GetReportDetailsResult details;

    public ReportDetailsPresenter(ReportDetailsContract.View view, String reportId) {
        this.view = view;
        this.reportId = reportId;
        // Both fields are set before the presenter is handed to the view, so it is complete by
        // then.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a JSON object with a single clueid key, e.g. {"clueid":"42"} for id
        // 42.
        String req = new JSONObject().fluentPut("clueid", reportId).toJSONString();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportDetails(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetReportDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportDetailsResult> result) {
                        // Only the first entry counts. An empty reply or a detached view leaves
                        // details as it was, which may still be null.
                        if (view != null && !result.isEmpty()) {
                            details = result.get(0);
                            view.updateView();
                        }
                    }
                }));
    }

    @Override
    public void addComment(ReqAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addComment(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> result) {
                        // The reply's comment list is ignored; the view only learns that the post
                        // went through.
                        if (view != null) {
                            view.addCommentSuccess();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public GetReportDetailsResult getReportDetailsData() {
        return details;
    }
}
