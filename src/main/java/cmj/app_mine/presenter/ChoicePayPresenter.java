/*
 * requestPayUrl feeds the order id given at construction and the chosen paycode into the static
 * payOrder, which GoldMakeSureOrderPresenter also calls with its own view. payOrder posts both ids
 * to the server and passes the first returned object, together with the activity and the listener,
 * to PayUtils.
 */
package cmj.app_mine.presenter;

import android.app.Activity;

import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.alipay.PayUtils;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Pays the cash part of an order: the server prepares the payment, Alipay or WeChat makes it, and
 * the view's listener hears the outcome.
 */
public class ChoicePayPresenter implements ChoicePayContract.Presenter {
    private ChoicePayContract.View view;
    /**
     * Fixed for the life of the presenter, so every requestPayUrl call pays this same order.
     */
    private final String orderId;

    public ChoicePayPresenter(ChoicePayContract.View view, String orderId) {
        this.view = view;
        this.orderId = orderId;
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
    public void requestPayUrl(String paycode) {
        // The view's context is cast to Activity, so the view must live in an activity. The view
        // must also still be attached, because it is read here without a null check.
        payOrder(view, (Activity) view.getContext(), orderId, paycode, view.getListener());
    }

    /** Has the server prepare an order's payment by paycode ("appalipay", "weixinpay"), then pays it. */
    static void payOrder(BaseView view, Activity activity, String orderId, String paycode, PayResultListener listener) {
        JSONObject req = new JSONObject();
        req.put("orderid", orderId);
        req.put("paycode", paycode);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderPay(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                PayUtils.pay(activity, paycode, data.get(0), listener);
            }
        }));
    }
}
