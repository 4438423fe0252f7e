/*
 * Shows one gold-mall order that may involve cash, and lets the user cancel it while it is unpaid,
 * pay for it, or open its product. initData reads the order id from the bundle, creates the
 * presenter, and asks it for that order through the presenter field, which attachPresenter sets.
 * updateOrderView then fills every view from the presenter's cached result. The cancel button
 * opens a ConfirmDialog whose confirm calls the presenter's deleteOrder, and deleteItem reports
 * the result and closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.dialog.ConfirmDialog;
import cmj.app_mine.presenter.MineGoldOrderDetailPresenter;
import cmj.app_mine.weight.CountdownView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.ToastUtils;

import java.util.Date;

public class MineGoldOrderDetailActivity extends BaseActivity implements View.OnClickListener, MineGoldOrderDetailContract.View {
    /**
     * Set only in attachPresenter, which also calls bindPresenter on it.
     */
    private MineGoldOrderDetailContract.Presenter presenter;

    /**
     * 商品订单ID
     */
    private String orderId;

    private ImageView headerIcon;// 头部标识
    private TextView headerState;// 标题状态文字
    private TextView receiverName;// 收货人名字
    private TextView receiverPhone;// 收货人电话
    private TextView receiverAddress;// 收货人地址
    private TextView expressInfo;// 快递信息
    private ImageView goodsIcon;// 商品图标
    private TextView goodsName;// 商品名字
    private TextView goodsNum;// 商品数量

    private TextView goldNum;// 兑换所需金币
    private TextView moneyNum;// 兑换所需现金
    private TextView expressNum;// 商品运费
    private TextView totalPay;// 实际支付

    private TextView orderInfo;// 订单信息
    /**
     * updateOrderView shows this footer for status 0 and hides it for status 1; for status -1 it
     * is left as it was.
     */
    private LinearLayout footView;// 未支付订单底部按钮

    private TextView cancelButton;// 取消订单按钮
    private TextView payButton;// 支付按钮
    private CountdownView countdownView;// 支付超时显示文字

    private ConfirmDialog confirmDialog;

    public static final String EXTRA_ORDER_DETAIL = "MINE_GOLD_ORDER_DETAIL";//作为bundle传递数据时的key

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineGoldOrderDetailContract.Presenter) presenter);
    }

    @Override
    public void updateOrderView() {
        // Everything below reads this one cached result. Status 1 is a completed exchange, 0
        // awaits payment and -1 is cancelled; any other value leaves the header text as the layout
        // set it.
        GetGoldOrderDetailResult data = presenter.getOrderData();
        ImageLoader.loadImage(this, data.getImage(), goodsIcon, ImageLoader.ImageScaleType.XINWENLIEBIAO);
        if (data.getStatusid() == 1) {
            headerState.setText("兑换成功");
            if (footView.getVisibility() == View.VISIBLE) {
                footView.setVisibility(View.GONE);
            }
        } else if (data.getStatusid() == 0) {
            if (footView.getVisibility() == View.GONE) {
                footView.setVisibility(View.VISIBLE);
            }
            DateUtils.parseDate(data.getOrdertime());
            Date now = new Date(System.currentTimeMillis());
            long orderTime = DateUtils.parseDate(data.getOrdertime()).getTime();
            long elapsed = now.getTime() - orderTime;
            // The limit is treated as hours, and times 60*60*1000 gives milliseconds. With a
            // 2-hour limit (7,200,000 ms) and an order placed 30 minutes ago, elapsed is 1,800,000
            // and the countdown starts at 5,400,000 ms; once the limit has passed, no countdown
            // starts.
            if (elapsed < data.getLimitpaytime() * 60 * 60 * 1000) {
                countdownView.start(data.getLimitpaytime() * 60 * 60 * 1000 - elapsed);
            }
            headerState.setText("待支付");
        } else if (data.getStatusid() == -1) {
            headerState.setText("已取消");
        }
        receiverName.setText("收件人：" + data.getReceivename());
        receiverPhone.setText(data.getReceivemobile());
        receiverAddress.setText("收货地址：" + data.getReceiveaddress());
        goodsName.setText(data.getTitle());
        goodsNum.setText("X" + data.getNumber());
        goldNum.setText("" + data.getGoldprice());
        // For buytype 0 the cash line keeps its layout text; for any other buytype both it and the
        // total show orderprice.
        if (data.getBuytype() != 0) {
            moneyNum.setText("￥" + data.getOrderprice().toString());
        }
        totalPay.setText("￥" + data.getOrderprice().toString());

        StringBuilder orderInfoText = new StringBuilder();
        orderInfoText.append("订单编号：").append(data.getOrderid());
        // An unpaid order has no payment method yet, so that line is left out for status 0. An
        // empty paycode or "gold" is shown as gold payment, "alipay" as Alipay, and any other code
        // as WeChat Pay.
        if (data.getStatusid() != 0) {
            orderInfoText.append("\n支付方式：");
            if (TextUtils.isEmpty(data.getPaycode()) || data.getPaycode().equals("gold")) {
                orderInfoText.append("金币支付");
            } else {
                orderInfoText.append(data.getPaycode().equals("alipay") ? "支付宝支付" : "微信支付");
            }
        }
        // The trade-number and pay-time labels are always written, and their values only when
        // present, so the block always has the same lines.
        orderInfoText.append("\n交易号：");
        if (!TextUtils.isEmpty(data.getPaybookid()))
            orderInfoText.append(data.getPaybookid());
        orderInfoText.append("\n").append("创建时间：").append(DateUtils.formatDate(data.getOrdertime(), "yyyy-MM-dd HH:mm:ss"));
        orderInfoText.append("\n付款时间：");
        if (!TextUtils.isEmpty(data.getPaytime()))
            orderInfoText.append(DateUtils.formatDate(data.getPaytime(), "yyyy-MM-dd HH:mm:ss"));
        orderInfo.setText(orderInfoText.toString());
    }

    @Override
    public void deleteItem() {
        // Called after the presenter has cancelled the pending order; the screen then finishes.
        ToastUtils.show("待支付订单已取消");
        finish();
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
        // Without a bundle there is no order id, so nothing is requested and no presenter is
        // created.
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_DETAIL);
            // The new object is not kept here: the presenter field is set only through
            // setPresenter, and the next line already uses it.
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_test_gold_order_detail;
    }

    /**
     * 初始化界面控件
     */
    @Override
    public void initView() {
        headerIcon = findViewById(R.id.g_o_detail_header_iv);
        headerState = findViewById(R.id.g_o_detail_header_state);
        receiverName = findViewById(R.id.g_o_detail_address_human);
        receiverPhone = findViewById(R.id.g_o_detail_address_phone);
        receiverAddress = findViewById(R.id.g_o_detail_address_add);
        expressInfo = findViewById(R.id.g_o_detail_address_express_info);
        goodsIcon = findViewById(R.id.g_o_detail_goods_icon);
        goodsName = findViewById(R.id.g_o_detail_goods_name);
        goodsNum = findViewById(R.id.g_o_detail_goods_num);
        goldNum = findViewById(R.id.g_o_detail_goods_gold_num);
        moneyNum = findViewById(R.id.g_o_detail_goods_money_num);
        expressNum = findViewById(R.id.g_o_detail_goods_express_num);
        totalPay = findViewById(R.id.g_o_detail_goods_money_all_pay);
        orderInfo = findViewById(R.id.g_o_detail_order_info);
        footView = findViewById(R.id.mine_gold_order_mFootView);

        cancelButton = findViewById(R.id.mine_gold_order_nopay_dismiss);
        payButton = findViewById(R.id.mine_gold_order_nopay_pay);
        countdownView = findViewById(R.id.mine_gold_order_countdown);

        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.g_o_detail_goods_jump).setOnClickListener(this);

        // The dialog is built once per activity instance with a fixed listener, because
        // deleteOrder reads the orderId field when it runs.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.setConfirmListener((v) -> deleteOrder(v));
        }
    }

    /**
     * 删除订单方法
     *
     * @param view 该方法视图
     */
    private void deleteOrder(View view) {
        // The user id is read at confirm time from BaseApplication.
        presenter.deleteOrder(BaseApplication.getInstance().getUserId(), orderId);
    }

    @Override
    public View getStatusLayout(int pageType) {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.g_o_detail_goods_jump) {/*商品跳转*/
            Bundle bundle = new Bundle();
            // Reads the goods id from the presenter's cached order.
            bundle.putString(GoldMallDetailActivity.EXTRA_GOODS_ID, presenter.getOrderData().getGoodsid());
            ActivityUtils.startActivity(bundle, GoldMallDetailActivity.class);

        } else if (v.getId() == R.id.mine_gold_order_nopay_dismiss) {/*取消订单*/
            // Confirming in this dialog runs deleteOrder with the current user id and this
            // screen's orderId.
            confirmDialog.show(getFragmentManager(), EXTRA_ORDER_DETAIL);

        } else if (v.getId() == R.id.mine_gold_order_nopay_pay) {/*现金支付跳转*/
            Bundle bundle = new Bundle();
            // The whole order result is passed as a Serializable extra to the payment-choice
            // screen.
            bundle.putSerializable(ChoicePayActivity.CHOICE_PAY_EXTRA, presenter.getOrderData());
            ActivityUtils.startActivity(bundle, ChoicePayActivity.class);

        }
    }
}
