/*
 * The refund reason is sent as an int code together with the user and order ids. The outcome comes
 * back to the view as a message string.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * Asking for an order's refund.
 */
public interface MineGoldOrderRefundContract {
    interface View extends BaseView<Object> {
        void showResult(String msg);
    }

    interface Presenter extends BasePresenter {
        void refundOrder(String userId, String orderId, int reason);
    }
}
