/*
 * Reloads the user's account when bound, through UserLevelPresenter.loadUser, which stores it in
 * the application. The view then redraws and reads the balance from there, since this presenter
 * keeps no copy of it.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserWalletContract;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;

import java.util.ArrayList;

/**
 * The user's wallet: his account is loaded again so that the balance shown is the server's.
 */
public class UserWalletPresenter implements UserWalletContract.Presenter {
    private UserWalletContract.View view;

    public UserWalletPresenter(UserWalletContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        UserLevelPresenter.loadUser(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // Skipped when onDetach ran before the answer came.
                if (view != null) {
                    view.updateView();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
