/*
 * Lets the user pay a publish fee by choosing a payment button and pressing submit. When
 * myListResult was passed in, the price and item id come from it; otherwise they come from
 * classListResult and infoId. getInforelAliPay and getInforelWeixinPay build request objects using
 * the same choice. The presenter runs the payment and reports back through the PayResultListener
 * methods. Success opens the finish page with state 1 and failure with state 2, and both then
 * close this page; cancel does nothing.
 */
package com.valtemex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ActivityReleaseUtils;
import cmj.baselibrary.util.ToastUtils;

import com.valtemex.R;
import com.valtemex.ui.presenter.InforelPayPresenter;
import com.valtemex.ui.contract.InforelPayActivityContract;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * com.valtemex.ui
 * 支付界面
 */
@RouteNode(path = "/inforelpay", desc = "支付入口页")
public class InforelPayActivity extends BaseActivity implements PayResultListener, InforelPayActivityContract.View {

    @Autowired
    GetInforelClassListResult classListResult;

    /**
     * Used as the item id only when myListResult is null.
     */
    @Autowired(name = "infoid")
    int infoId;

    /**
     * A non-null value switches this page to its second mode, where price and item id come from it
     * instead of from classListResult and infoId.
     */
    @Autowired(name = "InforelMyListResult")
    GetInforelMyListResult myListResult;

    private InforelPayActivityContract.Presenter presenter;

    /**
     * Hold the last request built by getInforelAliPay and getInforelWeixinPay. The submit handler
     * passes whatever these fields hold at click time.
     */
    ReqGetInforelAlipayurl alipayRequest;
    ReqGetInforelWeixinpayurl weixinRequest;

    RadioGroup payTypeGroup;
    TextView priceText;
    RadioButton alipayButton;
    RadioButton weixinButton;

    TextView submitButton;

    //价格
    String price;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InforelPayActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InforelPayPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay;
    }

    @Override
    public void initView() {
        payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        priceText = (TextView) findViewById(R.id.pricesPay);

        // With no myListResult, classListResult must be present. A null server price is shown as 0
        // in the text but leaves price null, and the submit check then rejects it.
        if (myListResult == null) {
            price = classListResult.getServerprice();
            priceText.setText("本次发布需要支付" + (classListResult.getServerprice()
                    != null ? classListResult.getServerprice() : 0) + "元");
        } else {
            price = myListResult.serverprice;
            priceText.setText("本次发布需要支付" + myListResult.serverprice + "元");
        }

        alipayButton = (RadioButton) findViewById(R.id.rb0);
        weixinButton = (RadioButton) findViewById(R.id.rb1);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty price stops payment with a toast. Otherwise a checked Alipay
                // button sends the Alipay request, and any other state sends the Weixin request.
                if (price == null || price.isEmpty()) {
                    ToastUtils.show("发布价格不能为0");
                } else if (alipayButton.isChecked()) {
                    presenter.requestAlipayData(alipayRequest);
                } else {
                    presenter.requestWeixinpayData(weixinRequest);
                }
            }
        });
        // Registers this page with ActivityUtils; the finish page's onDestroy later calls
        // ActivityUtils.finishAll.
        ActivityUtils.addActivity(this);
    }

    public void attachPresenter(InforelPayActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int statueType) {
        return null;
    }

    @Override
    public ReqGetInforelAlipayurl getInforelAliPay() {
        // The two branches differ only in infoid: the passed infoId when myListResult is null,
        // otherwise myListResult.id. The stored user id must parse as an integer, or
        // Integer.valueOf throws.
        if (myListResult == null) {
            alipayRequest = new ReqGetInforelAlipayurl();
            alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo().getUserid());
            alipayRequest.infoid = String.valueOf(infoId);
            alipayRequest.payprices = price;
            alipayRequest.source = "Android";
        } else {
            alipayRequest = new ReqGetInforelAlipayurl();
            alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo().getUserid());
            alipayRequest.infoid = myListResult.id;
            alipayRequest.payprices = price;
            alipayRequest.source = "Android";
        }
        return alipayRequest;
    }

    @Override
    public ReqGetInforelWeixinpayurl getInforelWeixinPay() {
        if (myListResult == null) {
            weixinRequest = new ReqGetInforelWeixinpayurl();
            weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo().getUserid());
            weixinRequest.infoid = String.valueOf(infoId);
            weixinRequest.payprices = price;
            weixinRequest.source = "Weixin";
        } else {
            weixinRequest = new ReqGetInforelWeixinpayurl();
            weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUserInfo().getUserid());
            weixinRequest.infoid = myListResult.id;
            weixinRequest.payprices = price;
            weixinRequest.source = "Weixin";
        }
        return weixinRequest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityReleaseUtils.release(this);
    }

    @Override
    public PayResultListener getListener() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPaySuccess(int payType) {
        // state=1 selects the finish page's success display; this page then finishes itself.
        UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelpayfinish?state=1", null);
        InforelPayActivity.this.finish();
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFail(int payType) {
        // state=2 falls into the finish page's failure branch.
        UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelpayfinish?state=2", null);
        InforelPayActivity.this.finish();
    }
}
