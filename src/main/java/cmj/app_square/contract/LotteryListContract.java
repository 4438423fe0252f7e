/*
 * Pairs the draw list screen with its presenter. requestData loads a page, updateLotteryList is
 * told which page arrived, and getLotteryListData returns the loaded draws.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLotteryListResult;

import java.util.List;

/**
 * The draws, a page at a time.
 */
public interface LotteryListContract {
    interface View extends BaseView<Object> {
        void updateLotteryList(int page);
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);

        List<GetLotteryListResult> getLotteryListData();
    }
}
