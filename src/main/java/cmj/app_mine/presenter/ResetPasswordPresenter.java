/*
 * Sending the code goes through SmsCodePresenter, with this view as the screen and its timer
 * started once a code is sent. The screen builds the reset request, which is sent unchanged; on
 * success a toast is shown and the view's resetPassword hook runs.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * A forgotten password: asks the server to send an SMS code to the phone (the view compares what
 * the user types with it), then sets the new password.
 */
public class ResetPasswordPresenter extends SmsCodePresenter implements ResetPasswordContract.Presenter {
    private ResetPasswordContract.View view;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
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
    BaseView smsView() {
        return view;
    }

    @Override
    void onSmsCodeSent() {
        // Reached only while smsView returns a view, so the view is not null here.
        view.updateTimeView();
    }

    @Override
    public void resetPassword(ReqFindPassword req) {
        // Which phone, code and password the request carries is up to the caller.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).resetPassword(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    view.showToastTips("密码修改成功", true);
                    view.resetPassword();
                }
            }
        }));
    }
}
