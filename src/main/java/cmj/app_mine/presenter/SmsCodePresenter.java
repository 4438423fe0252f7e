/*
 * Subclasses supply the screen and the sent hook. sendSmsCode posts the phone and type, then
 * stores the code from the first element's code field. It calls the hook only while smsView still
 * returns a screen.
 */
package cmj.app_mine.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * What the screens that check a phone by SMS share: the server sends a code of a type (2 reset, 4
 * new phone, 5 bind) to the phone and answers it, and the screen compares what the user types with
 * it ("" until a code was sent).
 */
abstract class SmsCodePresenter {
    private String smsCode = "";

    /** The screen, told of a refusal. */
    abstract BaseView smsView();

    /** The code was sent: the screen starts its timer. */
    abstract void onSmsCodeSent();

    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        // smsView is read here for the request and again in the answer, so a screen that detaches
        // in between gets no timer start.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(smsView(), new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                // The code is kept even if the screen has gone.
                smsCode = data.get(0).getString("code");
                if (smsView() != null) {
                    onSmsCodeSent();
                }
            }
        }));
    }

    public String getSmsCode() {
        return smsCode;
    }
}
