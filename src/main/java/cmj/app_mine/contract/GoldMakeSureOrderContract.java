/*
 * The presenter holds the address list and the created order, which the view reads through
 * getAddressData and getOrederResult. The view shows the address via updateAddressView and has
 * payOnlyGoldSuccess for an order paid wholly in gold. It also lends its Context and
 * PayResultListener to a cash payment.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

import java.util.List;

/**
 * Confirming a gold-mall order: the address, then the order, paid in gold or with the cash part.
 */
public interface GoldMakeSureOrderContract {
    interface View extends BaseView<Object> {
        void updateAddressView();
        void payOnlyGoldSuccess();
        Context getContext();
        PayResultListener getListener();
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressData();
        void requestCreateOrder(ReqCreateGoldMallOrder req);
        GetGoldOrderDetailResult getOrederResult();
    }
}
