/*
 * Backs the add-report form through the shared ApiClient. bindPresenter sends two requests
 * together: the report types, which are stored without telling the view, and the hotline
 * agreement, which is stored and announced. uploadImage sends one request per picked image and
 * reports each URL back with its slot, so uploads may finish in any order. postAddReport sends the
 * finished form and hands the view a success flag. onDetach nulls the view, and every callback
 * checks it.
 */
package cmj.app_news.ui.report.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The form of a citizen report: the report types and the hotline (agreement type 5: title and
 * number) from the server; each picked image uploaded, its URL handed to the image at its place;
 * the report sent.
 */
public class AddReportPresenter implements AddReportContract.Presenter {
    private static final int REPORT_HOTLINE = 5;
    private AddReportContract.View view;
    private List<GetReportClassResult> classes;
    private GetAgreementResult hotline;

    public AddReportPresenter(AddReportContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // The types request sends an empty JSON object and triggers no view update, so the view
        // reads getReportClassData when it needs the types and gets null before the answer
        // arrives.
        api().getReportClass("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetReportClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportClassResult> result) {
                classes = result;
            }
        }));
        // Built by concatenation, this gives the body {"type":5}.
        api().getAgreement("{\"type\":" + REPORT_HOTLINE + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> result) {
                // Only the first element is kept; an empty answer leaves hotline null and the view
                // untouched.
                if (view != null && !result.isEmpty()) {
                    hotline = result.get(0);
                    view.updateAgreementView();
                }
            }
        }));
    }

    @Override
    public void uploadImage(int startIndex, List<LocalMedia> media) {
        for (int i = 0; i < media.size(); i++) {
            // Example: with startIndex 2 and three images, the uploads report to slots 2, 3 and 4.
            int position = startIndex + i;
            // The compressed file is preferred, and the original path is used when the compressed
            // path is null or empty.
            String path = TextUtils.isEmpty(media.get(i).getCompressPath()) ? media.get(i).getPath() : media.get(i).getCompressPath();
            // Each image gets its own request, and position is captured per loop step, so each
            // answer reaches its own slot whatever order the uploads finish in.
            api().uploadImage(new File(path), new SimpleCallBack<>(view, new ProcessCallBack<Object>() {
                @Override
                public void onProcessResult(Object result) {
                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // A state of 1 marks success, and msg then carries the image URL; on any other
                    // state the slot gets no URL.
                    if (view != null && result.state == 1) {
                        view.updateImageAdapter(position, result.msg);
                    }
                }
            }));
        }
    }

    @Override
    public void postAddReport(ReqAddReport req) {
        api().addReport(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null) {
                    // The view is told on failure too, with false; only a detached view hears
                    // nothing.
                    view.reportSuccess(result.isSuccessRequest());
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetReportClassResult> getReportClassData() {
        return classes;
    }

    @Override
    public GetAgreementResult getAgreementData() {
        return hotline;
    }
}
