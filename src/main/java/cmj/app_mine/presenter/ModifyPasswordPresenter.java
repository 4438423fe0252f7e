/*
 * Reads the old and new passwords from the view when changePassword runs and sends them with the
 * stored user id. On success it shows a toast and closes the screen through the view.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Changes the logged-in user's password; the server refuses a wrong old password.
 */
public class ModifyPasswordPresenter implements NotifyPasswordContract.Presenter {
    private NotifyPasswordContract.View view;

    public ModifyPasswordPresenter(NotifyPasswordContract.View view) {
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
    public void changePassword() {
        // The view is read here with no null check, so this must run while the screen is attached;
        // only the answer handler guards against a detached view.
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("oldpwd", view.getOldPw());
        req.put("newpwd", view.getNewPw());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).changePassword(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    // The toast says the password was changed, and then onFinish lets the screen
                    // close.
                    view.showToastTips("密码修改成功", true);
                    view.onFinish();
                }
            }
        }));
    }
}
