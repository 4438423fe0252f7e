/*
 * changePassword takes no arguments, so the presenter pulls the old password and the new one,
 * entered twice, from the view. onFinish is the view's only callback.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * A new password for the logged-in user, given the old one.
 */
public interface NotifyPasswordContract {
    interface View extends BaseView<Object> {
        String getOldPw();
        String getNewPw();
        String getNewRePw();
        void onFinish();
    }

    interface Presenter extends BasePresenter {
        void changePassword();
    }
}
