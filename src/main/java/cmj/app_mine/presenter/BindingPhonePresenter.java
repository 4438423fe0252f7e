/*
 * Joins an inherited SMS-code flow to the phone-binding call. smsView and onSmsCodeSent override
 * the SMS hooks of SmsCodePresenter, and bindingPhone ends by storing the returned member as the
 * current user.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * Binds a phone to another app's account: asks the server to send an SMS code to the phone (the
 * view compares what the user types with it), then binds them; the bound user is logged in.
 */
public class BindingPhonePresenter extends SmsCodePresenter implements BindingPhoneContract.Presenter {
    private BindingPhoneContract.View view;

    public BindingPhonePresenter(BindingPhoneContract.View view) {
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
        view.updateTimeView();
    }

    @Override
    public void bindingPhone(ReqOtherRegister req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).bindingPhone(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // The first element of the reply is taken as the member, so the reply must hold at
                // least one. The member and the login time are saved before the view check, so the
                // login stands even if the screen is gone.
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                if (view != null) {
                    view.bindingView();
                }
            }
        }));
    }
}
