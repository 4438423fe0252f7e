/*
 * Shows an order paid with gold only: header status, product, gold price, coupon code and whether
 * it has been used, plus the order info. It shares MineGoldOrderDetailContract and its presenter
 * with the cash order screen. initData creates the presenter and requests the order, and
 * updateOrderView fills the views from the presenter's cached result. deleteItem does nothing
 * here, and the product row opens the gold-mall detail through goodsOnClick.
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
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.presenter.MineGoldOrderDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;

public class MineGoldOrderGoldDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View {
    private MineGoldOrderDetailContract.Presenter presenter;

    /**
     * 商品订单ID
     */
    private String orderId;

    private ImageView headerIcon;// 头部标识
    private TextView headerState;// 标题状态文字
    private ImageView goodsIcon;// 商品图标
    private TextView goodsName;// 商品名字
    private TextView goodsNum;// 商品数量
    private TextView goldPrice;// 商品价格
    private TextView couponSn;// 券码
    private TextView couponState;// 是否已经使用
    private TextView orderInfo;// 订单信息

    public static final String EXTRA_GOLD_ORDER_DETAIL = "MINE_GOLD_ORDER_DETAIL_ONLY";//作为bundle传递数据时的key

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineGoldOrderDetailContract.Presenter) presenter);
    }

    @Override
    public void updateOrderView() {
        GetGoldOrderDetailResult detailResult = presenter.getOrderData();
        ImageLoader.loadImage(this, detailResult.getImage(), goodsIcon, ImageLoader.ImageScaleType.XINWENLIEBIAO);
        // Only status 1 changes the header; other statuses keep the layout's text.
        if (detailResult.getStatusid() == 1) {
            headerState.setText("兑换成功");
        }
        goodsName.setText(detailResult.getTitle());
        goodsNum.setText("X" + detailResult.getNumber());
        SpannableString priceSpannable = new SpannableString("兑换价格：" + detailResult.getGoldprice());
        // One span object colours both labels, starting after each prefix so that only the value
        // is coloured. "兑换价格：" is 5 characters and "券码：" is 3, so for a price of 120 the span
        // covers indices 5 to 8.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        priceSpannable.setSpan(span, 5, priceSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        goldPrice.setText(priceSpannable);

        SpannableString snSpannable = new SpannableString("券码：" + detailResult.getSn());
        snSpannable.setSpan(span, 3, snSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        couponSn.setText(snSpannable);
        // 0 means unused; any other value is shown as used.
        couponState.setText(detailResult.getIsuse() == 0 ? "未使用" : "已使用");

        String orderid = detailResult.getOrderid();

        String timeStr = detailResult.getOrdertime();
        // The payment method is always written as gold, and ordertime is shown as received,
        // without the date formatting the cash screen applies.
        orderInfo.setText("订单编号：" + orderid + "\n支付方式：金币支付" + "\n创建时间：" + timeStr);
    }

    /**
     * Required by the shared contract; this screen has no cancel action, so the method is empty.
     */
    @Override
    public void deleteItem() {

    }

    public void attachPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 初始化界面传递参数
     *
     * @param bundle 传递的参数
     */
    @Override
    public void initData(Bundle bundle) {
        // Nothing is requested without a bundle. The presenter field is set only through
        // setPresenter, yet it is used on the line right after the presenter is constructed.
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_GOLD_ORDER_DETAIL);
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_details;
    }

    /**
     * 初始化界面控件
     */
    @Override
    public void initView() {
        headerIcon = findViewById(R.id.detail_header_iv);
        headerState = findViewById(R.id.detail_header_state);
        goodsIcon = findViewById(R.id.detail_goods_icon);
        goodsName = findViewById(R.id.detail_goods_name);
        goodsNum = findViewById(R.id.detail_goods_num);
        goldPrice = findViewById(R.id.detail_goods_gold_price);
        couponSn = findViewById(R.id.detail_goods_gold_number);
        couponState = findViewById(R.id.detail_goods_gold_state);
        orderInfo = findViewById(R.id.detail_order_info);
    }

    /**
     * Opens the product in the gold mall under the same "MINE_GOLD_MALL_DETAIL" key the other
     * detail screen uses. The layout's android:onClick calls it.
     */
    public void goodsOnClick(View v) {
        // Only the product row reacts; any other view passed in is ignored.
        if (v.getId() == R.id.detail_goods_jump) {/*商品跳转*/
            Bundle bundle = new Bundle();
            bundle.putString(GoldMallDetailActivity.EXTRA_GOODS_ID, presenter.getOrderData().getGoodsid());
            ActivityUtils.startActivity(bundle, GoldMallDetailActivity.class);
        }
    }

    @Override
    public View getStatusLayout(int pageType) {
        return null;
    }

}
