/*
 * Pairs a draw details screen with its presenter. requestData loads the draw by id and hands it to
 * updateUi, and writeJiangName turns a grade and remaining count into a row title.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLotteryDetailResult;

/**
 * A draw with its prizes and shops.
 */
public interface LotteryDetailContract {
    interface View extends BaseView<Object> {
        void updateUi(GetLotteryDetailResult result);
    }

    interface Presenter extends BasePresenter {
        void requestData(String drawId);

        CharSequence writeJiangName(int grade, int surplus);

        GetLotteryDetailResult getLotteryDetailResult();
    }
}
