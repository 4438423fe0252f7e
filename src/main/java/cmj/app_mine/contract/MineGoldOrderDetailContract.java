/*
 * Orders are identified by string ids. The presenter keeps the loaded order for getOrderData.
 * deleteOrder takes both the user and order ids, and the view's matching callback is deleteItem.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * A gold-mall order; an unpaid one can be cancelled.
 */
public interface MineGoldOrderDetailContract {
    interface View extends BaseView<Object> {
        void updateOrderView();
        void deleteItem();
    }

    interface Presenter extends BasePresenter {
        void requestData(String orderId);
        GetGoldOrderDetailResult getOrderData();
        void deleteOrder(String userId, String orderId);
    }
}
