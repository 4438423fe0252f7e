/*
 * Pairs the screen of one won prize with its presenter. requestData fetches it by winnerId and
 * passes the result straight to updateUi.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

/**
 * A prize the user won.
 */
public interface MineLotteryDetailContract {
    interface View extends BaseView<Object> {
        void updateUi(GetMineLotteryDetailResult result);
    }

    interface Presenter extends BasePresenter {
        void requestData(String winnerId);
    }
}
