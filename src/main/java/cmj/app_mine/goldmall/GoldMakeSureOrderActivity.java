/*
 * Confirms a gold-mall purchase and submits it as an order. The goods detail and goods id come in
 * through the intent from createIntent. initData fills the price rows from them and shows the pay
 * choice and address block only when the goods need cash or delivery. The address comes back from
 * the address screens through onActivityResult under request code 0x1002, or falls back to the
 * first address in the presenter. submitOrder builds a ReqCreateGoldMallOrder and hands it to the
 * presenter. Results return through payOnlyGoldSuccess or the PayResultListener callbacks, which
 * open PayResultActivity.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.GoldMakeSureOrderPresenter;
import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.util.ActivityReleaseUtils;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 确认下单界面
 */
public class GoldMakeSureOrderActivity extends BaseActivity implements GoldMakeSureOrderContract.View, PayResultListener {

    private GoldMakeSureOrderContract.Presenter presenter;

    private View addressLayout;
    private TextView noAddressText;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private Group addressGroup;
    private ImageView goodsIcon;
    private TextView goodsNameText;
    private TextView goodsNumText;
    private TextView totalMoneyText;
    private TextView goldPriceText;
    private TextView goldMoneyText;
    private TextView goldFreightText;
    private TextView orderMoneyText;
    private RadioGroup payGroup;
    private View payLayout;
    private View submitButton;

    /**
     * Fixed at 1 and only used to show "x1"; the order request never carries a quantity.
     */
    private int goodsQuantity = 1;//商品数量（目前为1）
    /**
     * Null until an address is picked or updateAddressView takes the presenter's first address;
     * submitOrder reads it only after noAddressText has been hidden.
     */
    private GetAddressDetailsResult address;
    private GetGoldMallDetailResult goldMallDetail;
    private String goodsId;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((GoldMakeSureOrderContract.Presenter) presenter);
    }


    /**
     * The two extra keys written here must match the ones initData reads back.
     */
    public static Intent createIntent(Context context, GetGoldMallDetailResult goldMallDetailResult, String goodsId) {
        Intent intent = new Intent(context, GoldMakeSureOrderActivity.class);
        intent.putExtra("GoldMallData", goldMallDetailResult);
        intent.putExtra("GoldMallGoodsId",goodsId);
        return intent;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        goldMallDetail = (GetGoldMallDetailResult) getIntent().getSerializableExtra("GoldMallData");
        goodsId = getIntent().getStringExtra("GoldMallGoodsId");

        // Uses the first detail image, or an empty string when the list is null or empty.
        ImageLoader.loadImage(this, goldMallDetail.getDetailimg() != null &&goldMallDetail.getDetailimg().size() >0 ? goldMallDetail.getDetailimg().get(0) :"", goodsIcon, ImageLoader.ImageScaleType.XINWENLIEBIAO);
        goodsNameText.setText(goldMallDetail.getName());
        goodsNumText.setText("x" + (goodsQuantity));
        goldPriceText.setText(goldMallDetail.getGoldprice() + "");
        // With buytype 0 the goods cost gold only, so the cash and total rows show 0; otherwise
        // they show groupprice.
        goldMoneyText.setText("￥ " + (goldMallDetail.getBuytype() == 0 ?"0":goldMallDetail.getGroupprice().toString()));
        goldFreightText.setText("￥ 0" );

        totalMoneyText.setText("￥ " + (goldMallDetail.getBuytype() == 0 ?"0":goldMallDetail.getGroupprice().toString()));
        // For buytype 0 the order line reads like "200金币" and the pay choice is hidden; otherwise
        // it reads like "200金币+15元" for gold price 200 and group price 15, and the pay choice is
        // shown.
        if(goldMallDetail.getBuytype() == 0){
            orderMoneyText.setText(goldPriceText.getText() +"金币");
            payLayout.setVisibility(View.GONE);
        }else {
            orderMoneyText.setText(goldPriceText.getText() +"金币+" + goldMallDetail.getGroupprice().toString() +"元");
            payLayout.setVisibility(View.VISIBLE);
        }
        // Receivetype 0 hides the address block, and submitOrder then skips every address check.
        addressLayout.setVisibility(goldMallDetail.getReceivetype() == 0 ? View.GONE:View.VISIBLE);

        // The presenter is created only after the views are filled.
        new GoldMakeSureOrderPresenter(this);
        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_mall_activity_make_sure_order;
    }

    @Override
    public void initView() {
        addressLayout = findViewById(R.id.mAddressLayout);
        noAddressText = findViewById(R.id.mNoAddress);
        // Starting with noAddressText shown and the address group hidden makes "no address" the
        // initial state; submitOrder tests this visibility to tell whether an address exists.
        noAddressText.setVisibility(View.VISIBLE);
        nameText = findViewById(R.id.mName);
        phoneText = findViewById(R.id.mPhone);
        addressText = findViewById(R.id.mAddress);
        addressGroup = findViewById(R.id.mAddressGroup);
        addressGroup.setVisibility(View.GONE);
        payLayout = findViewById(R.id.mPayLayout);
        goodsIcon = findViewById(R.id.mGoodsIcon);
        goodsNameText = findViewById(R.id.mGoodsName);
        goodsNumText = findViewById(R.id.mGoodsNum);
        totalMoneyText = findViewById(R.id.mGoodsTotalMoney);
        goldPriceText = findViewById(R.id.mGoldPrice);
        goldMoneyText = findViewById(R.id.mGoldMoney);
        goldFreightText = findViewById(R.id.mGoldFreight);
        orderMoneyText = findViewById(R.id.mOrderMoney);
        payGroup = findViewById(R.id.mPayGroup);

        addressLayout.setOnClickListener(this::openAddressSelector);

        submitButton = findViewById(R.id.mSubmitOrder);
        submitButton.setOnClickListener(this::submitOrder);
    }

    private void openAddressSelector(View view) {
        if (address != null) {
            // With an address already chosen, the select screen opens with its id; otherwise the
            // edit screen opens to add one. Both use request code 0x1002, which onActivityResult
            // listens for.
            UIRouter.getInstance().openUri(this, "zyrm://mine/selectaddress?addressid=" + address.getAddressid(), null, 0x1002);
        } else {
            UIRouter.getInstance().openUri(this, "zyrm://mine/editaddress", null, 0x1002);
        }
    }

    private void submitOrder(View v) {
        ReqCreateGoldMallOrder orderRequest = new ReqCreateGoldMallOrder();
        // Goods with a cash part need a pay code before the address is checked; gold-only goods
        // (buytype 0, no pay choice shown) need none.
        if (payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {
            orderRequest.setPaycode("weixinpay");
        } else if (payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB) {
            orderRequest.setPaycode("appalipay");
        } else if (goldMallDetail.getBuytype() != 0) {
            showToastTips("请选择支付方式");
            return;
        }
        // The goods id comes from the launching intent, not from goldMallDetail.
        orderRequest.setGoodsid(goodsId);
        //地址
        if (goldMallDetail.getReceivetype() != 0) {
            // Only updateAddressView hides noAddressText, so while it is visible, address may
            // still be null and the order is refused.
            if (noAddressText.getVisibility() == View.VISIBLE) {//没地址
                showToastTips("请添加配送地址");
                return;
            }
            orderRequest.setProvide(address.getProvince());
            orderRequest.setCity(address.getCity());
            orderRequest.setArea(address.getCounty());
            orderRequest.setAddress(address.getAddress());
            orderRequest.setMobile(address.getMobilephone());
            orderRequest.setName(address.getReceivename());
        }
        // Receivetype-0 goods are sent without any address fields.
        presenter.requestCreateOrder(orderRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any data returned under 0x1002 replaces the address, whatever resultCode is.
        if (requestCode == 0x1002) {
            if (data != null) {
                address = data.getParcelableExtra(CommonConstants.KEY_DATA);
                //更新
                updateAddressView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void attachPresenter(GoldMakeSureOrderContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void updateAddressView() {
        if (null == address) {
            // With nothing picked yet, the first entry of the presenter's address list is used.
            address = presenter.getAddressData().get(0);
        }
        // Hiding noAddressText is what lets submitOrder go past the address check.
        noAddressText.setVisibility(View.GONE);
        addressGroup.setVisibility(View.VISIBLE);
        nameText.setText("收件人：" + address.getReceivename());
        phoneText.setText(address.getMobilephone());
        addressText.setText("收货地址：" + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
    }

    @Override
    public void payOnlyGoldSuccess() {
        Bundle bundle = new Bundle();
        // The order id is read from the presenter's stored order result.
        bundle.putString(PayResultActivity.EXTRA_ORDER_ID, presenter.getOrederResult().getOrderid());
        bundle.putBoolean(PayResultActivity.EXTRA_IS_SUCCESS, true);
        ActivityUtils.startActivity(bundle, PayResultActivity.class);
    }

    @Override
    public void onPaySuccess(int payType) {
        // Without an order id there is nothing to show, so the callback is ignored.
        if (presenter.getOrederResult().getOrderid() == null) {
            return;
        }
        // Both branches build the same bundle, so the pay type does not change the result page.
        if (payType == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(PayResultActivity.EXTRA_ORDER_ID, presenter.getOrederResult().getOrderid());
            bundle.putBoolean(PayResultActivity.EXTRA_IS_SUCCESS, true);
            ActivityUtils.startActivity(bundle, PayResultActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(PayResultActivity.EXTRA_ORDER_ID, presenter.getOrederResult().getOrderid());
            bundle.putBoolean(PayResultActivity.EXTRA_IS_SUCCESS, true);
            ActivityUtils.startActivity(bundle, PayResultActivity.class);
        }
    }

    @Override
    public void onPayFail(int payType) {
        // Failure only shows a toast; the page stays open so the order can be paid again.
        ToastUtils.show("支付失败，请您稍后再试!");
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the base class finishes first.
        ActivityReleaseUtils.release(this);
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
     * The payment flow reports success, failure and cancel back to this activity through this
     * listener.
     */
    @Override
    public PayResultListener getListener() {
        return this;
    }
}
