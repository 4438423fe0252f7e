/*
 * The view has two refreshes, updateView and updateUserMessageView, and neither carries data. The
 * notes come from getListData as GetAgreementResult items, and the level and points come from
 * getUserData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import java.util.List;

/**
 * The user's level and points, with the three notes on levels.
 */
public interface UserLevelContract {
    interface View extends BaseView<Object> {
        void updateView();
        void updateUserMessageView();
    }

    interface Presenter extends BasePresenter {
        List<GetAgreementResult> getListData();
        GetMemberMessageResult getUserData();
    }
}
