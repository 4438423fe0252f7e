/*
 * Both login paths end in loggedIn, which stores the first returned member as the current user,
 * saves the login time and finishes the hosting activity. goLogin reads the credentials from the
 * view at call time. goOtherLogin sends the other app's name and openid, and also overrides
 * onProcessResultBean to send the view to phone binding when the request is refused.
 */
package cmj.app_mine.presenter;

import android.app.Activity;

import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Logs the user in with the phone and password the view holds, or with another app's account; once
 * the server knows the user, the user is kept and the login screen closes. A refusal reaches the
 * view as a toast with the server's message.
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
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
    public void goLogin() {
        JSONObject req = new JSONObject();
        // view is read without a check, so goLogin must be called while the view is attached.
        req.put("account", view.getAccountContent());
        req.put("password", view.getPassword());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goLogin(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                loggedIn(data.get(0));
            }
        }));
    }

    @Override
    public void goOtherLogin(OtherLoginMessage message) {
        ReqOtherLogin req = new ReqOtherLogin();
        // Only the app name and the openid of the other account are sent.
        req.setApp(message.getApp());
        req.setOpenid(message.getOpenid());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                loggedIn(data.get(0));
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetMemberMessageResult> result) {
                // an account that has no phone yet gets one bound first
                if (!result.isSuccessRequest() && view != null) {
                    // This call also needs the view to still be attached; a refusal that arrives
                    // after detach does nothing here.
                    view.goBindingPhone();
                }
            }
        }));
    }

    private void loggedIn(GetMemberMessageResult user) {
        // The user and the login time are saved before the view check, so a reply after detach
        // still logs the user in; only closing the screen is skipped.
        BaseApplication.getInstance().setUserData(user);
        LoginTimeUtil.saveLoginTime();
        if (view != null) {
            ((Activity) view.getContext()).finish();
        }
    }
}
