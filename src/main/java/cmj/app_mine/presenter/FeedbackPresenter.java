/*
 * Passes the feedback request to the server unchanged in one call. On success the view gets
 * updateView, and onDetach clears the view so later replies are dropped.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * Sends the user's feedback to the server; the view is told once it is stored.
 */
public class FeedbackPresenter implements FeedbackActivityContract.Presenter {
    private FeedbackActivityContract.View view;

    public FeedbackPresenter(FeedbackActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void sendFeedbackData(ReqFeedback req) {
        // Nothing is added to req here, unlike the requests elsewhere that set the user id
        // themselves.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendFeedback(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Checked because the reply can outlive the view.
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }
}
