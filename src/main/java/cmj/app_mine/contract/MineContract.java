/*
 * The view switches between logged in and logged out with updateLoginState, and refreshes the rows
 * with updateMineView. It reads the MineData rows and the notice counts through the presenter's
 * getters. The presenter also clears the cache, handles another app's login and refreshes the
 * message badge through updateMessageNotice.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;

import java.util.List;

/**
 * The 我 tab: the user's header or the login entry, the message badge and the menu rows.
 */
public interface MineContract {
    interface View extends BaseView<Object> {
        void updateLoginState(boolean login);
        void goBindingPhone();
        void updateMineView();
        void showCallDialog();
    }

    interface Presenter extends BasePresenter {
        List<MineData> getMineListData();
        void clearCache();
        void goOtherLogin(OtherLoginMessage message);
        GetUserNoticeNumResult getUserNoticeData();
        void updateMessageNotice();
    }
}
