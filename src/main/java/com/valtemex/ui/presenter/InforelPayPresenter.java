/*
 * Each request method asks the view for both its context and the request body, and builds its
 * callback with pay, which names the payment channel. The server's answer is passed, with that
 * channel name and the view's listener, to PayUtils, which takes an Activity, so the view's
 * context must be one. No state is kept besides the view, which onDetach clears.
 */
package com.valtemex.ui.presenter;

import android.app.Activity;

import cmj.baselibrary.alipay.PayUtils;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelPayActivityContract;

import java.util.ArrayList;

/**
 * Pays an entry's fee: the server prepares the payment from the view's request, Alipay or WeChat
 * makes it, and the view's listener hears the outcome.
 */
public class InforelPayPresenter implements InforelPayActivityContract.Presenter {
    private InforelPayActivityContract.View view;

    public InforelPayPresenter(InforelPayActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestAlipayData(ReqGetInforelAlipayurl request) {
        ApiClient.getApiClientInstance(view.getContext()).getInforelAlipayurl(view.getInforelAliPay(), pay("appalipay"));
    }

    @Override
    public void requestWeixinpayData(ReqGetInforelWeixinpayurl request) {
        ApiClient.getApiClientInstance(view.getContext()).getInforelWeixinpayurl(view.getInforelWeixinPay(), pay("weixinpay"));
    }

    /**
     * paycode is fixed by each caller, either appalipay or weixinpay, and travels with the first
     * object of the server's answer to PayUtils.
     */
    private SimpleArrayCallBack<JSONObject> pay(final String paycode) {
        return new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                if (view != null) {
                    // The cast requires the view's context to be an Activity; only the first
                    // object of the answer is used.
                    PayUtils.pay((Activity) view.getContext(), paycode, data.get(0), view.getListener());
                }
            }
        });
    }
}
