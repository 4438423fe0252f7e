/*
 * Shows the result of a gold-coin exchange order. initData creates a presenter and asks it for the
 * order detail by id. When the presenter calls back updateOrderView, the screen fills the goods
 * image, name, order time, price, voucher code and order number from the presenter's cached
 * result. The presenter field is only set in attachPresenter, reached through setPresenter. This
 * screen registers itself with ActivityUtils, so the back-home button can finish it together with
 * every other registered activity.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.PayResultPresenter;
import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;

/**
 * 功能描述：兑换（支付）结果。
 */

public class PayResultActivity extends BaseActivity implements View.OnClickListener, GoldPayResultContract.View {

    /**
     * Set only in attachPresenter; initData and updateOrderView both rely on it having been
     * assigned before they run.
     */
    private GoldPayResultContract.Presenter presenter;

    private ImageView goodsIcon;//商品图
    private TextView goodsNameText, goodsDateText, goodsPriceText, ticketText, orderNumText;

    /**
     * Filled only from the saved-state bundle in initData; when that bundle is null, orderId stays
     * null and isSuccess stays false.
     */
    private String orderId;
    private boolean isSuccess;

    /**
     * Keys used to read orderId and isSuccess back out of the saved-state bundle.
     */
    public static final String EXTRA_ORDER_ID = "PAY_RESULT_ORDERID";
    public static final String EXTRA_IS_SUCCESS = "IS_SUCCESS";

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((GoldPayResultContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(EXTRA_ORDER_ID);
            isSuccess = savedInstanceState.getBoolean(EXTRA_IS_SUCCESS);
        }

        // The next line uses the presenter field, so this constructor must already have handed
        // itself back through setPresenter.
        new PayResultPresenter(this);
        presenter.requestData(orderId);

        // Registers the screen so ActivityUtils.finishAll on the back-home click closes it as
        // well.
        ActivityUtils.addActivity(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_gold_order_pay_result;
    }

    @Override
    public void initView() {

        goodsIcon = findViewById(R.id.mine_g_o_result_goods_icon);

        goodsNameText = findViewById(R.id.result_goods_name);
        goodsDateText = findViewById(R.id.result_goods_date);

        goodsPriceText = findViewById(R.id.result_goods_price);

        ticketText = findViewById(R.id.result_goods_ticket);

        orderNumText = findViewById(R.id.result_order_num);

        TextView backHome = findViewById(R.id.result_back_home);

        backHome.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.result_back_home) {//返回首页
            ActivityUtils.finishAll();
        }
    }

    @Override
    public View getStatusLayout(int state) {
        // No status layout is supplied for any state.
        return null;
    }

    @Override
    public void updateOrderView() {

        // Order detail cached by the presenter; when it is null every view keeps its layout
        // defaults.
        GetGoldOrderDetailResult data = presenter.getOrderData();
        if (data != null) {
            ImageLoader.loadImage(this, data.getImage(), goodsIcon, ImageLoader.ImageScaleType.XINWENLIEBIAO);
            goodsNameText.setText(data.getTitle());
            goodsDateText.setText(data.getOrdertime());

            String priceStr;
            // buytype 0 shows a coin-only price; any other value appends the cash part, e.g.
            // goldprice 100 and orderprice 5 give "兑换价格：100金币+5元".
            if (data.getBuytype() == 0) {
                priceStr = "兑换价格：" + data.getGoldprice() + "金币";
            } else {

                priceStr = "兑换价格：" + data.getGoldprice() + "金币+" + data.getOrderprice() + "元";
            }
            SpannableString spannableString = new SpannableString(priceStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            // Start index 5 skips the five-character label "兑换价格：", so only the amount after it is
            // drawn in #333333.
            spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            goodsPriceText.setText(spannableString);

            // The voucher row is made visible and filled only for buytype 0; for other types it
            // keeps whatever visibility the layout gave it.
            if (data.getBuytype() == 0) { //兑换券
                if (ticketText.getVisibility() == View.GONE) {
                    ticketText.setVisibility(View.VISIBLE);
                }

                String ticketStr = "券码：" + data.getSn();
                SpannableString ticketSpannable = new SpannableString(ticketStr);
                ForegroundColorSpan ticketSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                // Start index 3 skips the three-character label "券码：", colouring just the code.
                ticketSpannable.setSpan(ticketSpan, 3, ticketSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ticketText.setText(ticketSpannable);
            }

            String orderStr = "订单编号：" + data.getOrderid();
            SpannableString orderSpannable = new SpannableString(orderStr);
            // Reuses the price span object; offset 5 skips the five-character label "订单编号：".
            orderSpannable.setSpan(foregroundColorSpan, 5, orderSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            orderNumText.setText(orderSpannable);
        }

    }

    /**
     * Stores the presenter and binds it; called from setPresenter.
     */
    public void attachPresenter(GoldPayResultContract.Presenter presenter) {
        this.presenter = presenter;

        this.presenter.bindPresenter();
    }
}
