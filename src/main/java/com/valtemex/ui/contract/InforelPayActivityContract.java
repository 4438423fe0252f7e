/*
 * Defines the payment screen's two sides, in which the view supplies what the presenter needs: the
 * requests, a result listener and a Context.
 */
package com.valtemex.ui.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;

/**
 * Paying an entry's publishing fee through Alipay or WeChat.
 */
public interface InforelPayActivityContract {
    interface View extends BaseView<Object> {
        ReqGetInforelAlipayurl getInforelAliPay();

        ReqGetInforelWeixinpayurl getInforelWeixinPay();

        /**
         * The presenter reports the payment result through this listener.
         */
        PayResultListener getListener();

        /**
         * Exposes the view's Context for the payment calls.
         */
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        /**
         * One method per provider; each takes its own request type.
         */
        void requestAlipayData(ReqGetInforelAlipayurl request);

        void requestWeixinpayData(ReqGetInforelWeixinpayurl request);
    }
}
