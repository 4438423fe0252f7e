/*
 * Shows one lottery event's details and lets the user share it or open its winner list. initData
 * reads the detail id, creates the presenter, binds the views and requests the data. updateUi then
 * fills in the header image, the prize rows, the introduction HTML and the shop details, and sets
 * the footer according to the event's state. Sharing and the winner list read the presenter's
 * stored result, and each does nothing until that result exists.
 */
package cmj.app_square.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.LotteryDetailContract;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.presenter.LotteryDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View {

    private NestedScrollWebView webContent;
    private ImageView headerIcon;
    private LinearLayout awardLayout;
    private ImageView shopIcon;
    private TextView shopNameView, worktimeView, addressView, phoneView, infoView, awardListView;
    private LotteryDetailContract.Presenter presenter;
    private String detailId;
    /**
     * This key in the start bundle carries the detail id. If the bundle is null, detailId stays
     * null and null is passed to the request.
     */
    public static final String DETAIL_KEY = "lottery_detail";
    private ShareDialog shareDialog;

    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((LotteryDetailContract.Presenter) presenter);
    }

    @Override
    public void updateUi(GetLotteryDetailResult result) {
        // The first detail image is used as the header, and an empty path is used when the list is
        // empty.
        ImageLoader.loadImage(this, result.getDetailimg().size() > 0 ? result.getDetailimg().get(0) : "",
                this.headerIcon, ImageLoader.ImageScaleType.JIAODIANTU);
        // One inflated row is added per prize. Rows are appended to whatever awardLayout already
        // contains, and the presenter builds each row title from the grade and the remaining
        // count.
        for (GetLotteryDetailResult.AwardDetail awardDetail : result.getAwardlist()) {
            ConstraintLayout itemLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.square_lottery_detail_linearlayout, awardLayout, false);
            TextView itemTitle = itemLayout.findViewById(R.id.lottery_detail_jiang_name);
            TextView itemInfo = itemLayout.findViewById(R.id.lottery_detail_jiang_info);
            itemTitle.setText(presenter.writeJiangName(awardDetail.getGrade(), awardDetail.getSurplus()));
            itemInfo.setText(awardDetail.getAwardName());
            awardLayout.addView(itemLayout);
        }
        webContent.loadData(result.getIntroduce());
        // All shop fields come from the first shop entry, so the result must contain at least one
        // entry.
        ImageLoader.loadHeadImage(this, result.getShopdetail().get(0).getLogo(), shopIcon, ImageLoader.ImageScaleType.USER_HEAD);
        shopNameView.setText(result.getShopdetail().get(0).getName());
        worktimeView.setText(result.getShopdetail().get(0).getWorktime());
        addressView.setText(result.getShopdetail().get(0).getAddress());
        phoneView.setText(result.getShopdetail().get(0).getTel());
        // The flag-taking fromHtml overload exists from API 24 (Android 7.0, N) on, and older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.infoView.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.infoView.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite()));
        }
        final TextView footView = findViewById(R.id.lottery_detail_foot);
        // state 2: finished, state 0: not started yet, otherwise running
        if (result.getState() == 2) {
            // The GONE check means the footer text and colour are set only the first time it is
            // shown.
            if (footView.getVisibility() == View.GONE) {
                footView.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color_grey));
                footView.setText("已结束");
                footView.setVisibility(View.VISIBLE);
            }
        } else {
            if (result.getState() == 0){
                if (footView.getVisibility() == View.GONE) {
                    footView.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color));
                    footView.setText(result.getBegintime() + "开抢");
                    footView.setVisibility(View.VISIBLE);
                }
            }else{
                // For a running event the footer's visibility is not changed here; only a click
                // handler is attached, and it opens the result dialog.
                footView.setOnClickListener(view -> {
                    showResultDialog(view);
                });
            }
        }
    }

    private void showResultDialog(View view) {
        // The dialog is shown without arguments, so it falls back to grade -1 and an empty name,
        // and no share listener is set.
        new LotteryResultGetDialog().show(getSupportFragmentManager(), "LotteryDetailActivity");
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    public void attachPresenter(LotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            detailId = bundle.getString(DETAIL_KEY);
        }
        // The presenter has to be attached before the last line of this method, because
        // requestData uses the presenter field.
        new LotteryDetailPresenter(this);

        ((TopHeadView) findViewById(R.id.lottery_mTopHeadView)).setRightClickListener(view -> showShareDialog(view));
        headerIcon = findViewById(R.id.lottery_detail_header_icon);
        shopIcon = findViewById(R.id.lottery_detail_foot_shop_icon);
        awardLayout = findViewById(R.id.lottery_detail_header_jiang_layout);
        awardListView = findViewById(R.id.lottery_detail_header_jiang_list);
        shopNameView = findViewById(R.id.lottery_detail_foot_shop_name);
        worktimeView = findViewById(R.id.lottery_detail_foot_shop_time);
        addressView = findViewById(R.id.lottery_detail_foot_shop_address);
        phoneView = findViewById(R.id.lottery_detail_foot_shop_phone);
        infoView = findViewById(R.id.lottery_detail_foot_shop_info);
        TextView bottomView = findViewById(R.id.lottery_detail_foot_shop_bottom);
        bottomView.setText("本活动解释权归《" + getResources().getString(R.string.appname) + "》客户端所有");
        webContent = findViewById(R.id.lottery_detail_web_content);
        WebViewUtils.initWebView(webContent, this);
        webContent.setWebViewClient(new TWebViewClient(this, webContent, true));
        awardListView.setOnClickListener(view -> showWinnerList(view));
        // Data is requested only after every view is bound, so updateUi can fill them in.
        presenter.requestData(detailId);
    }

    private void showShareDialog(View view) {
        if (presenter.getLotteryDetailResult() != null) {
            // The share dialog is built once from the first loaded result and reused on every
            // later tap.
            if (shareDialog == null) {
                shareDialog = ShareDialog.newInstance(new ShareData(presenter.getLotteryDetailResult().getTitle(), presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getDetailimg().size() > 0 ? presenter.getLotteryDetailResult().getDetailimg().get(0) : "", presenter.getLotteryDetailResult().getShareurl()));
            }
            shareDialog.show(getFragmentManager(), this.getLocalClassName());
        }
    }

    private void showWinnerList(View view) {
        if (presenter.getLotteryDetailResult()!=null){
            Bundle bundle = new Bundle();
            // Passes the draw id and the first shop's name to the winner list screen under these
            // two keys.
            bundle.putString("lottery_winner",presenter.getLotteryDetailResult().getDrawid());
            bundle.putString("shop_name",presenter.getLotteryDetailResult().getShopdetail().get(0).getName());
            ActivityUtils.startActivity(bundle, WinLotteryListActivity.class);
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_detail;
    }
}
