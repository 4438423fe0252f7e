package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK (a payment service, not rebuilt here): no payment is made, every
 * order answers that the user cancelled (resultStatus 6001), so nothing is ever paid.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores its arguments; Alipay's payV2 carries out the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
