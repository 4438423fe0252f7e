/*
 * Pairs the user's prize list with its presenter. requestData loads a page, updateMineLotteryList
 * is told which page came in, and getMineLotteryList returns the loaded prizes.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import java.util.List;

/**
 * The prizes the user won, a page at a time.
 */
public interface MineLotteryListContract {
    interface View extends BaseView<Object> {
        void updateMineLotteryList(int page);
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);

        List<GetMineLotteryListResult> getMineLotteryList();
    }
}
