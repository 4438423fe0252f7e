/*
 * cancelOrder needs the user id as well as the order id, while delOrder needs only the order id.
 * The view answers them with cancelItem and delItem. updateOrderList receives an int action code
 * alongside the page read from getOrderListData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import java.util.List;

/**
 * The user's gold-mall orders, a page at a time; unpaid ones can be cancelled, others deleted.
 */
public interface MineGoldOrderListContract {
    interface View extends BaseView<Object> {
        void updateOrderList(int action);
        void cancelItem();
        void delItem();
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);
        List<GetGoldOrderListResult> getOrderListData();
        void cancelOrder(String userId, String orderId);
        void delOrder(String orderId);
    }
}
