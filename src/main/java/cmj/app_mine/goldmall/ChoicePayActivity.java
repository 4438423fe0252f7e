/*
 * Shows the payment page for an existing gold-mall order and starts the payment. The order arrives
 * as a serializable under CHOICE_PAY_EXTRA and, together with its order id, is handed to a new
 * ChoicePayPresenter. The total price line is built from the order. Tapping the pay button maps
 * the checked radio button to a pay code for presenter.requestPayUrl. The activity is also the
 * PayResultListener, so a successful payment opens PayResultActivity with the order id.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.ChoicePayPresenter;
import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.LogUtils;

/**
 * 金币商城支付页
 */
public class ChoicePayActivity extends BaseActivity implements ChoicePayContract.View, PayResultListener {

    /**
     * Set only through attachPresenter; onPayClick calls requestPayUrl on it, so it must be
     * attached before the button is tapped.
     */
    private ChoicePayContract.Presenter presenter;

    private TextView priceText;
    private TextView payButton;
    private RadioGroup payGroup;

    /**
     * Used to build the price text and to supply the order id to PayResultActivity on success.
     */
    private GetGoldOrderDetailResult goldOrder;

    /**
     * Key under which the GetGoldOrderDetailResult is read from the saved-state bundle in
     * initData.
     */
    public static final String CHOICE_PAY_EXTRA = "CHOICE_PAY";

    @Override
    public void setPresenter(Object presenter) {
        // The contract passes an untyped Object, so it is cast to the contract presenter;
        // attachPresenter then stores and binds it.
        attachPresenter((ChoicePayContract.Presenter) presenter);
    }

    public void attachPresenter(ChoicePayContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding runs as soon as the presenter is attached, so the presenter's startup work
        // happens during attachment.
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the order from the saved bundle, then builds the presenter with that
            // order's id.
            goldOrder = (GetGoldOrderDetailResult) savedInstanceState.getSerializable(CHOICE_PAY_EXTRA);
            new ChoicePayPresenter(this, goldOrder.getOrderid());
        }
        // Builds the total as gold plus cash, e.g. gold price 100 and order price 9.9 give
        // "合计：100金币+9.9元".
        String text = "合计：" + goldOrder.getGoldprice() + "金币+" + goldOrder.getOrderprice().toString() + "元";
        // The span starts at index 3, the length of the "合计：" label, so only the amounts turn red;
        // in the example above everything from "100" to "元" is coloured.
        SpannableString spanStr = new SpannableString(text);
        // 改变字体颜色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F95F5F")), 3, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 显示于界面上
        priceText.setText(spanStr);

        // Registers the page with ActivityUtils' list of open activities.
        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_choice_pay_type;
    }

    @Override
    public void initView() {
        priceText = findViewById(R.id.mine_choice_pay_price);
        payButton = findViewById(R.id.mine_choice_pay_go);
        payGroup = findViewById(R.id.mPayGroup);
        // Views are looked up here before initData reads priceText, so initView must run first.
        payButton.setOnClickListener(this::onPayClick);
    }

    private void onPayClick(View view) {
        // The pay code sent depends only on which radio button is checked; with none checked,
        // nothing is requested and a toast asks the user to choose.
        if (payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {
            presenter.requestPayUrl( "weixinpay");
        } else if (payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB) {
            presenter.requestPayUrl( "appalipay");
        } else {
            showToastTips("请选择支付方式");
        }
    }

    @Override
    public void onPaySuccess(int payType) {
        Bundle bundle = new Bundle();
        // The order id and a true success flag are the two extras PayResultActivity receives.
        bundle.putString(PayResultActivity.EXTRA_ORDER_ID,goldOrder.getOrderid());
        bundle.putBoolean(PayResultActivity.EXTRA_IS_SUCCESS,true);
        ActivityUtils.startActivity(bundle,PayResultActivity.class);
        LogUtils.debug(payType +",支付成功");
    }

    @Override
    public void onPayFail(int payType) {
        // A failed payment is only logged with its pay type; the page stays open so the user can
        // try again.
        LogUtils.debug(payType +",支付失败");
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public View getStatusLayout(int layoutId) {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns this activity as the listener that receives the payment outcome callbacks above.
     */
    @Override
    public PayResultListener getListener() {
        return this;
    }
}
