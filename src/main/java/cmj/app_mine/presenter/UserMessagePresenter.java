/*
 * Sends the user's new sex to the server. Once the server answers, it copies the value into the
 * account kept by the application and shows its label. bindPresenter loads nothing, since there is
 * nothing to fetch for this screen.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * The profile's changes made here: the user's sex (1 male, 0 female), stored on the server and in
 * the kept user.
 */
public class UserMessagePresenter implements UserMessageContract.Presenter {
    private UserMessageContract.View view;

    public UserMessagePresenter(UserMessageContract.View view) {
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
    public void updateSex(int sex) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setSex(sex);
        // The local account is changed only in the success callback, so a request that fails
        // leaves it as it was.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                GetMemberMessageResult user = BaseApplication.getInstance().getUserInfo();
                user.setSex(sex);
                BaseApplication.getInstance().setUserData(user);
                if (view != null) {
                    // Any value other than 1 shows the second label.
                    view.updateSexView(sex == 1 ? "男" : "女");
                }
            }
        }));
    }
}
