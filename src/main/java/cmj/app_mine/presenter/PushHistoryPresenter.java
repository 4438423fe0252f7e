/*
 * Requests one page of the stored user's push history, page 1 on bind. After telling the view to
 * redraw, it hands over that page through getPushHistoryData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushes the app received, 20 lines a page; each answer replaces the page held.
 */
public class PushHistoryPresenter implements PushHistoryContract.Presenter {
    private PushHistoryContract.View view;
    private List<GetPushListResult> pushes;

    public PushHistoryPresenter(PushHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestPushHistoryData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestPushHistoryData(int page) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setPageindex(page);
        req.setPagesize(20);
        // The view is handed to the callback as it is now; the answer handler checks the field
        // again because the screen may detach before the server replies.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getPushHistoryList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetPushListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetPushListResult> data) {
                pushes = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return pushes;
    }
}
