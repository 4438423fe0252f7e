/*
 * Starts two requests side by side when bound: the user's account, through loadUser, and the level
 * notes. Each answer is kept in its own field and triggers its own view update. The two can arrive
 * in either order, so the view must read each field only after its own update call. loadUser is
 * package-visible and is also used by the wallet presenter.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's level and points, fresh from the server, and the notes on levels (agreements of
 * type 3).
 */
public class UserLevelPresenter implements UserLevelContract.Presenter {
    /** The agreement type of the notes on levels. */
    private static final int LEVEL_NOTES = 3;

    private UserLevelContract.View view;
    private GetMemberMessageResult user;
    private List<GetAgreementResult> notes;

    public UserLevelPresenter(UserLevelContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Loads the logged-in user's account, keeps it as the application's user and hands it on.
     */
    static void loadUser(BaseView view, ProcessArrayCallBack<GetMemberMessageResult> then) {
        // The request body is a JSON object with a single userid field, built by joining strings
        // around the current user id.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":\"" + BaseApplication.getInstance().getUserId() + "\"}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                        // The answer must hold at least one account, since its first element is
                        // taken. It is stored in the application before the caller's callback
                        // runs, so the caller already finds it there.
                        BaseApplication.getInstance().setUserData(data.get(0));
                        then.onProcessResult(data);
                    }
                }));
    }

    @Override
    public void bindPresenter() {
        loadUser(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                user = data.get(0);
                if (view != null) {
                    view.updateUserMessageView();
                }
            }
        });
        // This request does not wait for the account request; the two callbacks run independently
        // of each other.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreement("{\"type\":" + LEVEL_NOTES + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                notes = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetAgreementResult> getListData() {
        return notes;
    }

    @Override
    public GetMemberMessageResult getUserData() {
        return user;
    }
}
