package cmj.app_mine.presenter;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Binds a phone to another app's account: asks the server to send an SMS code to the phone (the
 * view compares what the user types with it), then binds them; the bound user is logged in.
 */
public class BindingPhonePresenter implements BindingPhoneContract.Presenter {
    private BindingPhoneContract.View view;
    private String smsCode = "";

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
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                smsCode = data.get(0).getString("code");
                if (view != null) {
                    view.updateTimeView();
                }
            }
        }));
    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public void bindingPhone(ReqOtherRegister req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).bindingPhone(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                if (view != null) {
                    view.bindingView();
                }
            }
        }));
    }
}
