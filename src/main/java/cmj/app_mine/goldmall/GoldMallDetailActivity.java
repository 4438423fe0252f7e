/*
 * Shows one gold-mall item: an image banner, purchase notes, price, delivery mode, an address row,
 * HTML details in a web view built in code, and a buy button. The goods id is read from the bundle
 * under EXTRA_GOODS_ID and the presenter is asked for the detail. The presenter answers through
 * updateDetailView, updateAddressView and showBottomBtn. showBottomBtn compares the user's gold
 * with the loaded price, so the detail must be loaded before it runs. Choosing an address opens
 * another screen with SELECT_ADDRESS, and the chosen address comes back through onActivityResult
 * into the shared address field.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.GoldMallDetailPresenter;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.PriceUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商品详情
 */

public class GoldMallDetailActivity extends BaseActivity implements GoodsMallDetailContract.View {
    /**
     * Key under which the list screen passes the goods id and initData reads it back.
     */
    public static final String EXTRA_GOODS_ID = "MINE_GOLD_MALL_DETAIL";
    private Banner banner;
    //商品活动规则
    private TextView knowText;
    private TextView priceText;
    private TextView buyButton;
    private TextView receiveText;
    private LinearLayout contentLayout;
    private RelativeLayout addressLayout;
    private TextView addressNameText;
    private TextView addressDetailText;
    private TWebView webView;
    private ProgressBar progressBar;

    private String goodsId;
    /**
     * Address shown in the address row. It comes from the presenter's first address or from the
     * address screen's result.
     */
    private GetAddressDetailsResult address;
    private GoodsMallDetailContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        injectPresenter((GoodsMallDetailContract.Presenter) presenter);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void updateDetailView() {
        final GetGoldMallDetailResult detail = presenter.getDetailData();
        // A missing detail hides the banner and leaves every other view untouched.
        if(detail==null){
            banner.setVisibility(View.GONE);
            return;
        }
        // One title per image, each the goods name, so titles line up with images by index.
        List<String> titles = new ArrayList<>();
        for(String desc: detail.getDetailimg()){
            titles.add(detail.getName());
        }
        banner.setImages(detail.getDetailimg(),titles);//图片加载
        banner.setVisibility(View.VISIBLE);
        banner.start();
        banner.setOnBannerListener(position -> onBannerClick(position));

        knowText.setText(detail.getPurchaseinfo());

        // Buy type 0 is priced in gold alone and hides the address row. Any other type shows the
        // row and adds the group price, formatted by PriceUtils, as a cash part.
        if(detail.getBuytype()==0){
            if(addressLayout.getVisibility()==View.VISIBLE) {
                addressLayout.setVisibility(View.GONE);
            }
            priceText.setText(detail.getGoldprice()+"金币");
        }else{
            if(addressLayout.getVisibility()==View.GONE) {
                addressLayout.setVisibility(View.VISIBLE);
            }
            priceText.setText(detail.getGoldprice()+"金币+￥"+ PriceUtils.format(detail.getGroupprice().floatValue()));
        }
        // When mailing is supported, the price text set above is replaced by a string whose last
        // four characters are "(包邮)", and the span shrinks those to 70% size; e.g. 300 gold and a
        // group price of 9.9 give "300金币+9.9元(包邮)".
        if(detail.getReceivetype()==0){
            receiveText.setText("不支持邮寄");
        }else{
            receiveText.setText("支持邮寄");
            String value = detail.getGoldprice()+"金币+"
                    +detail.getGroupprice()+"元(包邮)";
            RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
            SpannableString spannable = new SpannableString(value);
            spannable.setSpan(span,value.length()-4,value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setText(spannable);
        }
        webView.loadData(detail.getDetail());
    }
    private static void onBannerClick(int position) {

    }
    @Override
    public void showBottomBtn(int gold) {
        // Hides the loading indicator once the user's gold is known.
        if(progressBar.getVisibility()==View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Enough gold, e.g. 500 against a price of 300, gives a red button that opens the order
        // screen with this detail and goodsId. Otherwise the button turns grey, says gold is
        // insufficient and gets no new listener.
        if(gold>=presenter.getDetailData().getGoldprice()){
            final GetGoldMallDetailResult detail = presenter.getDetailData();
            buyButton.setText("立即兑换");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_red));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoldMakeSureOrderActivity.createIntent(GoldMallDetailActivity.this, detail, goodsId));
                }
            });
        }else {
            buyButton.setText("金币不足");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_grey));
        }
        // The button is revealed only after its text and style are set.
        if(buyButton.getVisibility()==View.GONE) {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAddressView() {
        // Only the first address is used; a null or empty list leaves the row's text as it was.
        if(presenter.getAddressData()!=null && presenter.getAddressData().size()>0){
            address = presenter.getAddressData().get(0);
            // Row text is the name, three spaces and the phone, then a second line with province,
            // city, county and street joined without separators.
            String name = address.getReceivename()+"   "+address.getMobilephone()+"\n";
            String add = address.getProvince()+address.getCity()+address.getCounty()+address.getAddress();
            addressNameText.setText(name+add);
        }
    }

    public void injectPresenter(GoodsMallDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // goodsId is read from the bundle passed in, and the presenter request and activity
        // registration run only when that bundle is non-null.
        if(savedInstanceState!=null){
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);

            new GoldMallDetailPresenter(this);

            // presenter must have been set through setPresenter by this point, because the object
            // constructed above is not stored here.
            presenter.requestData(goodsId);

            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall_detail;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.mine_gold_mall_mBanner);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(7);
        knowText = findViewById(R.id.gold_mall_detail_know);
        priceText = findViewById(R.id.gold_mall_detail_price);
        buyButton = findViewById(R.id.gold_mall_detail_btn);
        receiveText = findViewById(R.id.gold_mall_detail_receive);

        contentLayout = findViewById(R.id.gold_mall_detail_content);
        addressLayout = findViewById(R.id.gold_mall_detail_address);
        addressNameText = findViewById(R.id.gold_mall_detail_address_name_and_phone);
        addressDetailText = findViewById(R.id.gold_mall_detail_address_add);
        progressBar = findViewById(R.id.gold_mall_detail_progress);

        // The web view is built in code and swapped into contentLayout, replacing anything the
        // layout put there.
        webView = new TWebView(this);
        WebViewUtils.initWebView(webView,this);
        webView.setWebViewClient(new TWebViewClient(this,webView,true));
        webView.setWebChromeClient(new TWebChromeClient(this));
        contentLayout.removeAllViews();
        contentLayout.addView(webView);

        webView.getSettings().setDefaultFontSize(14);
        int fontSize = BaseApplication.getInstance().getFontSize();
        // Maps the app font size to a zoom relative to the default of 14, about size/14 as a
        // percentage: 14 gives 100, 16 gives 114, 18 gives 129, and any other size gives 143.
        webView.getSettings().setTextZoom((fontSize == 14) ? 100 : (fontSize == 16) ? 114 : (fontSize == 18) ? 129 : 143);

        addressNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users who have an address open the picker with its id preselected;
                // without one they open the address editor. Both return through SELECT_ADDRESS.
                if(BaseApplication.getInstance().isLoggedIn()) {
                    if(address!=null) {
                        UIRouter.getInstance().openUri(GoldMallDetailActivity.this, "zyrm://mine/selectaddress?addressid=" + address.getAddressid(), null, SELECT_ADDRESS);
                    }else{
                        UIRouter.getInstance().openUri(GoldMallDetailActivity.this, "zyrm://mine/editaddress", null, SELECT_ADDRESS);
                    }
                }else{
                    ToastUtils.show("您还没有登录哦，请先登录！");
                }
            }
        });
    }
    private static final int SELECT_ADDRESS = 0x1002;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data for this request replaces the address, whatever its
        // resultCode; the row is formatted as in updateAddressView.
        if (requestCode == SELECT_ADDRESS && data!=null) {
            address = data.getParcelableExtra(CommonConstants.KEY_DATA);
            String name = address.getReceivename()+"   "+address.getMobilephone()+"\n";
            String add = address.getProvince()+address.getCity()+address.getCounty()+address.getAddress();
            addressNameText.setText(name+add);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the screen is started and stops again in onStop.
        if(banner!=null){
            banner.startAutoPlay();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if(banner!=null){
            banner.stopAutoPlay();
        }
    }
    @Override
    protected void onDestroy() {
        if(webView!=null){
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroying it. The reference is dropped so the destroyed view is not used again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
    @Override
    public View getStatusLayout(int viewType) {
        return null;
    }
}
