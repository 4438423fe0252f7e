/*
 * The presenter takes the new name as a string and can return the current name. onFinish is the
 * view's only callback.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * A new name for the logged-in user.
 */
public interface NotifyUserNameContract {
    interface View extends BaseView<Object> {
        void onFinish();
    }

    interface Presenter extends BasePresenter {
        void notifyUserName(String name);
        String getUserName();
    }
}
