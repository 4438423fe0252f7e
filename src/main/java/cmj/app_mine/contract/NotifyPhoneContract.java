/*
 * sendSmsCode takes a phone and an int type, and updateTimeView is the view's only callback.
 * getNewSmsCode returns the code the presenter holds.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * A new phone for the account, checked with its SMS code.
 */
public interface NotifyPhoneContract {
    interface View extends BaseView<Object> {
        void updateTimeView();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);
        String getNewSmsCode();
    }
}
