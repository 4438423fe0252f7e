/*
 * Pairs a draw's winner list with its presenter. There is no request method, so the view redraws
 * on updateWinnerList and reads getWinnerList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import java.util.List;

/**
 * The winners of a draw.
 */
public interface WinLotteryListContract {
    interface View extends BaseView<Object> {
        void updateWinnerList();
    }

    interface Presenter extends BasePresenter {
        List<GetWinLotteryListResult> getWinnerList();
    }
}
