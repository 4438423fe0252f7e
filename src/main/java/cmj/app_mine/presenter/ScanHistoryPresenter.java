/*
 * Loads the user's scan history page by page. bindPresenter fetches page 1, and later pages go
 * through requestScanHistoryData with the same request object. Each response replaces the stored
 * list and asks the view to redraw, and the view reads the list back through getScanHistoryData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryPresenter implements ScanHistoryContract.Presenter {

    private ScanHistoryContract.View view;
    private ReqCommonOne request;
    /**
     * Holds only the most recent page received; it is null until the first response.
     */
    private List<GetScanHistoryResult> history;

    public ScanHistoryPresenter(ScanHistoryContract.View view) {

        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

        // Binding triggers the first page load.
        requestScanHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return history;
    }

    @Override
    public void requestScanHistoryData(int currentPage) {
        // The request is built once with page size 20 and the user id; later calls change only the
        // page index, so asking for page 3 sends pageindex 3 with pagesize 20.
        if (null == request) {
            request = new ReqCommonOne();
            request.setPagesize(20);
            request.setUserid(BaseApplication.getInstance().getUserId());
        }
        request.setPageindex(currentPage);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserScanHistory(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetScanHistoryResult>() {
            @Override
            public void onProcessResult(ArrayList<GetScanHistoryResult> result) {
                // Each page replaces the previous list instead of being appended, so the view must
                // merge pages itself.
                history = result;
                view.updateView();
            }
        }));
    }
}
