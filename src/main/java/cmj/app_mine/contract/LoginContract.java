/*
 * goLogin takes no arguments, so the presenter must pull the phone and password from the view
 * through getAccountContent and getPassword. goOtherLogin takes another app's login message, and
 * goBindingPhone moves the view on to binding a phone.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * Logging in with a phone and password, or through another app.
 */
public interface LoginContract {
    interface View extends BaseView<Object> {
        String getAccountContent();
        String getPassword();
        void goBindingPhone();
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void goLogin();
        void goOtherLogin(OtherLoginMessage message);
    }
}
