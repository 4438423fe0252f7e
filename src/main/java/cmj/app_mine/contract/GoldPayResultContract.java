/*
 * The presenter loads an order by its id string and keeps it. updateOrderView takes nothing, so
 * the view reads the order through getOrderData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * The order that was just paid or exchanged.
 */
public interface GoldPayResultContract {
    interface View extends BaseView<Object> {
        void updateOrderView();
    }

    interface Presenter extends BasePresenter {
        void requestData(String orderId);
        GetGoldOrderDetailResult getOrderData();
    }
}
