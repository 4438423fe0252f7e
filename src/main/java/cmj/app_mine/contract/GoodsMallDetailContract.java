/*
 * requestData takes the goods id. The presenter keeps the detail and the address list for the view
 * to read through its getters. showBottomBtn receives a gold count and is the only view method
 * handed data.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import java.util.List;

/**
 * A goods of the gold mall: its detail, whether the user's gold is enough, the delivery address.
 */
public interface GoodsMallDetailContract {
    interface View extends BaseView<Object> {
        void updateDetailView();
        void showBottomBtn(int gold);
        void updateAddressView();
    }

    interface Presenter extends BasePresenter {
        void requestData(String goodsId);
        GetGoldMallDetailResult getDetailData();
        List<GetAddressDetailsResult> getAddressData();
    }
}
