/*
 * Loads one page of the logged-in user's questions at a time. Each reply replaces the kept list,
 * which the view reads back through getAskGovermentData after updateView. Binding starts with page
 * 1, and later pages come from further calls to requestAskGovermentData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own questions to the government, 10 a page.
 */
public class AskGovermentPresenter implements AskGovermentContract.Presenter {
    private AskGovermentContract.View view;
    private List<GetGovernInsQuestionResult> questions;

    public AskGovermentPresenter(AskGovermentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestAskGovermentData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestAskGovermentData(int page) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setPageindex(page);
        // The page size is fixed here, and page numbers start at 1, as bindPresenter's first call
        // shows.
        req.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserAskGovermentList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                // Stored before the view check, so the page is kept even when the view has gone;
                // it replaces the previous page rather than adding to it.
                questions = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData() {
        // Null until the first page arrives.
        return questions;
    }
}
