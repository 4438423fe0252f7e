package cmj.app_mine.presenter;

import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A forgotten password: asks the server to send an SMS code to the phone (the view compares what
 * the user types with it), then sets the new password.
 */
public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private ResetPasswordContract.View view;
    private String smsCode = "";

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
    public void resetPassword(ReqFindPassword req) {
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
