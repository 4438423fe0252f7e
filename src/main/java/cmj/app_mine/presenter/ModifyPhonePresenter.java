package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A new phone: asks the server to send an SMS code to it; the view compares what the user types
 * with it.
 */
public class ModifyPhonePresenter implements NotifyPhoneContract.Presenter {
    private NotifyPhoneContract.View view;
    private String smsCode = "";

    public ModifyPhonePresenter(NotifyPhoneContract.View view) {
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
    public String getNewSmsCode() {
        return smsCode;
    }
}
