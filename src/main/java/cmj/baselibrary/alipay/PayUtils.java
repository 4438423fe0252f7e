/*
 * Starts payment of a server-prepared order and picks the channel from paycode. "appalipay" runs
 * Alipay's blocking payV2 on a new thread and posts the mapped outcome back through runOnUiThread.
 * Any other code builds a WeChat PayReq from params and hands it to the WeChat app. On the WeChat
 * path, pay itself calls the listener only when WeChat is not installed, and it does so on the
 * calling thread.
 */
package cmj.baselibrary.alipay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays an order that the server prepared: "appalipay" in Alipay's app (params.orderinfo),
 * "weixinpay" in WeChat (params appid, partnerid, prepayid, package, noncestr, timestamp, sign).
 * The listener hears the outcome on the main thread.
 */
public class PayUtils {
    /**
     * These values are passed as payType to PayResultListener, so a listener can tell which
     * channel answered.
     */
    public static final int ALIPAY = 0;
    public static final int WEIXIN = 1;

    public static void pay(Activity activity, String paycode, JSONObject params, PayResultListener listener) {
        if ("appalipay".equals(paycode)) {
            // payV2 blocks until the user leaves the payment screen, so it must run off the main
            // thread.
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(params.getString("orderinfo"), true);
                String status = result.get("resultStatus");
                activity.runOnUiThread(() -> {
                    // Any status other than "9000" or "6001" counts as a failure, including null
                    // when the result lacks the key.
                    if ("9000".equals(status)) {
                        listener.onPaySuccess(ALIPAY);
                    } else if ("6001".equals(status)) {
                        listener.onPayCancel();
                    } else {
                        listener.onPayFail(ALIPAY);
                    }
                });
            }).start();
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, params.getString("appid"));
            // Without the WeChat app the request cannot be sent, so the listener hears a failure
            // at once and nothing is registered.
            if (!api.isWXAppInstalled()) {
                listener.onPayFail(WEIXIN);
                return;
            }
            // The app is registered under the same appid that the request carries before sendReq
            // is called.
            api.registerApp(params.getString("appid"));
            PayReq req = new PayReq();
            req.appId = params.getString("appid");
            req.partnerId = params.getString("partnerid");
            req.prepayId = params.getString("prepayid");
            req.packageValue = params.getString("package");
            req.nonceStr = params.getString("noncestr");
            req.timeStamp = params.getString("timestamp");
            req.sign = params.getString("sign");
            api.sendReq(req);
        }
    }
}
