/*
 * The presenter gets a pay URL from a pay code. The view supplies the Context and the
 * PayResultListener a payment needs, and has no update method of its own.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * Paying the cash part of an order through Alipay or WeChat.
 */
public interface ChoicePayContract {
    interface View extends BaseView<Object> {
        Context getContext();
        PayResultListener getListener();
    }

    interface Presenter extends BasePresenter {
        void requestPayUrl(String paycode);
    }
}
