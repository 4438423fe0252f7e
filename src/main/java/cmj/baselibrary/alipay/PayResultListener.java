/*
 * Callback contract for a payment's caller; each method reports one final outcome.
 */
package cmj.baselibrary.alipay;

/**
 * The outcome of a payment through Alipay or WeChat (payType: PayUtils.ALIPAY or PayUtils.WEIXIN).
 */
public interface PayResultListener {
    void onPaySuccess(int payType);

    void onPayFail(int payType);

    void onPayCancel();
}
