/*
 * Sends the new name for the stored user id as an update request. Only after the server stores it
 * does this record the name and let the view close; the view reads the name back through
 * getUserName.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * Gives the logged-in user a new name on the server; the view hands it back once it is stored.
 */
public class ModifyUserNamePresenter implements NotifyUserNameContract.Presenter {
    private NotifyUserNameContract.View view;
    /**
     * Null until an update succeeds; a failed request leaves the previous value.
     */
    private String userName;

    public ModifyUserNamePresenter(NotifyUserNameContract.View view) {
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
    public void notifyUserName(String name) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId());
        // The name travels in the request's locke field.
        req.setLocke(name);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Kept even if the screen was detached meanwhile, since it is set before the view
                // check.
                userName = name;
                if (view != null) {
                    view.onFinish();
                }
            }
        }));
    }

    @Override
    public String getUserName() {
        return userName;
    }
}
