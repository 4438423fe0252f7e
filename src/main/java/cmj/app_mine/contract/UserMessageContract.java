/*
 * Sex goes to the presenter as an int but comes back to the view as a string. Name and phone have
 * only view updates.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * The user's profile: name, sex, phone.
 */
public interface UserMessageContract {
    interface View extends BaseView<Object> {
        void updateSexView(String sex);
        void updateUserName(String name);
        void updatePhone(String phone);
    }

    interface Presenter extends BasePresenter {
        void updateSex(int sex);
    }
}
