/*
 * The presenter serves two steps. sendSmsCode takes a phone and a type, and its view side is
 * updateTimeView. bindingPhone takes a ReqOtherRegister, and its view side is bindingView.
 * getSmsCode returns the code the presenter holds, and the view supplies a Context.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqOtherRegister;

/**
 * Binding a phone to an account of another app, with the phone's SMS code.
 */
public interface BindingPhoneContract {
    interface View extends BaseView<Object> {
        void updateTimeView();
        void bindingView();
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);
        String getSmsCode();
        void bindingPhone(ReqOtherRegister req);
    }
}
