/*
 * The view moves between its two steps with toUpView and toNextView. sendSmsCode and
 * updateTimeView serve the code step. resetPassword exists on both sides: in the presenter it
 * takes a ReqFindPassword, in the view it takes nothing.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqFindPassword;

/**
 * A forgotten password: the phone's SMS code first, then the new password.
 */
public interface ResetPasswordContract {
    interface View extends BaseView<Object> {
        void toUpView();
        void toNextView();
        void updateTimeView();
        void resetPassword();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);
        String getSmsCode();
        void resetPassword(ReqFindPassword req);
    }
}
