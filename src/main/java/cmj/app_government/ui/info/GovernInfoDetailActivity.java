/*
 * Shows one government information item: a collapsing header with its title, the publishing
 * institution with its follow state, source and time, the HTML body in a WebView, and a comment
 * count. initView must run before initData, because initData wires the comments button found
 * there. initData resolves infoId and creates the presenter, which the view holds once
 * setPresenter is called and from which updateNewsDetailsView reads the loaded detail. Toolbar
 * buttons open the font size dialog on the same WebView, a share dialog, the comment list, and a
 * write-comment dialog whose text goes to presenter.addComment. onDestroy tears the WebView down.
 */
package cmj.app_government.ui.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.common.CommonJS;
import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.app_government.mvp.detail.GovernInfoDetailPresenter;
import cmj.app_government.ui.dialog.FontSizeDialog;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/goverment_info_dal")
public class GovernInfoDetailActivity extends BaseActivity implements GovernInfoDetailContract.View {

    /**
     * Filled from the router's "infoid" extra by the generated injector. 0 means it was not
     * supplied, and initData then falls back to EXTRA_GOVERN_INFO_ID.
     */
    @Autowired(name = "infoid")
    int infoId = 0;
    public static final String EXTRA_GOVERN_INFO_ID = "GOVERN_INFO_DETAIL";

    private TWebView webView;
    private FontSizeDialog fontSizeDialog;
    private ShareDialog shareDialog;
    private WriteCommentDialog writeCommentDialog;

    private AppCompatImageButton backButton;
    private AppCompatImageButton fontSizeButton;
    private AppCompatImageButton shareButton;
    private AppCompatCheckBox collectCheckBox;
    private AppCompatImageButton commentsButton;
    private TextView commentsNumTextView, sourceAndTimeTextView, titleTextView, institutionNameTextView;
    private LinearLayout webLayout;
    private RelativeLayout institutionLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ImageView toolbarImageView, institutionOrderImageView;

    private GovernInfoDetailContract.Presenter presenter;

    @Override
    public void setPresenter(GovernInfoDetailContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * presenter is assigned only here, so the share, detail and comment paths that read it rely on
     * this having run first.
     */
    public void attachPresenter(GovernInfoDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int reType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When neither extra is present, infoId becomes -1, and that value goes to the presenter,
        // the comment list and new comments.
        if (infoId == 0) {
            infoId = getIntent().getIntExtra(EXTRA_GOVERN_INFO_ID, -1);
        }
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        new GovernInfoDetailPresenter(this, infoId);
        commentsButton.setOnClickListener(v -> openCommentList(v));
    }

    /**
     * 打开评论列表
     */
    private void openCommentList(View v) {
        Bundle bundle = new Bundle();
        // The comment list receives this item's id under its own key.
        bundle.putInt(InfoCommentListActivity.INFO_COMMENT_LIST_KEY, infoId);
        Intent intent = new Intent(GovernInfoDetailActivity.this, InfoCommentListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_details;
    }

    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.govern_mCollapsingToolbarLayout);
        titleTextView = findViewById(R.id.govern_mNewsTitleTV);
        appBar = findViewById(R.id.govern_appbar);
        // verticalOffset is 0 when the bar is fully expanded and falls toward minus the total
        // scroll range as it collapses. The in-header title shows when expanded and hides while
        // partly collapsed. At full collapse neither branch runs, so the last visibility set
        // stays.
        appBar.addOnOffsetChangedListener((layout, verticalOffset) -> {
            if (verticalOffset == 0) {
                titleTextView.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) < layout.getTotalScrollRange()) {
                titleTextView.setVisibility(View.INVISIBLE);
            }
        });
        backButton = findViewById(R.id.govern_mBackIB);
        fontSizeButton = findViewById(R.id.govern_mFontSizeIB);
        collectCheckBox = findViewById(R.id.govern_mCollectBtn);
        shareButton = findViewById(R.id.govern_mShareBtn);
        commentsButton = findViewById(R.id.govern_mCommentsBtn);
        commentsNumTextView = findViewById(R.id.govern_mCommentsNum);
        sourceAndTimeTextView = findViewById(R.id.govern_mSourceAndTime);
        webLayout = findViewById(R.id.govern_webLayout);
        institutionLayout = findViewById(R.id.govern_rl_institution);
        institutionNameTextView = findViewById(R.id.govern_ins_name);
        institutionOrderImageView = findViewById(R.id.govern_ins_order);
        // Must follow the webLayout lookup, because the new WebView is added into that layout.
        initWebView();

        collectCheckBox.setOnClickListener(v -> onCollectClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        fontSizeButton.setOnClickListener(v -> onFontSizeClick(v));
        findViewById(R.id.govern_mCommentsLayout).setOnClickListener(v -> onCommentsClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    private void onCollectClick(View view) {
        NetworkUtils.isNetworkAvailable(GovernInfoDetailActivity.this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFontSizeClick(View view) {
        // Created once and bound to this webView, so zoom changes made in the dialog apply to the
        // loaded page at once.
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontSizeDialog(GovernInfoDetailActivity.this, webView);
        }
        fontSizeDialog.show();
    }

    /**
     * 添加评论
     */
    private void onCommentsClick(View v) {
        showCommentDialog();
    }

    private void onShareClick(View v) {
        final GetGovernInfoDetailResult data = presenter.getNewsDetailsData();
        // Until the detail has loaded there is nothing to share, so only a toast is shown.
        if (data == null) {
            showToastTips("", false);
            return;
        }
        // Built once from the first loaded detail; later shares reuse that title, icon and link.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(data.getTitle(), data.getTitle(), data.getIcon(), data.getShareurl()));
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        webView = new TWebView(GovernInfoDetailActivity.this);
        WebViewUtils.initWebView(webView, GovernInfoDetailActivity.this);
        webView.setWebViewClient(new TWebViewClient(GovernInfoDetailActivity.this, webView, true));
        webView.setWebChromeClient(new TWebChromeClient(GovernInfoDetailActivity.this));
        webView.addJavascriptInterface(new CommonJS(this), "onClick");
        webLayout.removeAllViews();
        webLayout.addView(webView);
        // The base size of 14 matches the smallest level, and the zoom scales it using the same
        // table FontSizeDialog applies: 14→100, 16→114, 18→129, 20→143. Unlike that dialog, an
        // unknown stored size falls to the largest zoom, 143.
        webView.getSettings().setDefaultFontSize(14);
        int fontSize = BaseApplication.getInstance().getFontSize();
        int fontZoom = 100;
        switch (fontSize) {
            case 14:
                fontZoom = 100;
                break;
            case 16:
                fontZoom = 114;
                break;
            case 18:
                fontZoom = 129;
                break;
            case 20:
                fontZoom = 143;
                break;
            default:
                fontZoom = 143;
                break;
        }
        webView.getSettings().setTextZoom(fontZoom);
    }

    /**
     * 更新新闻详情
     */
    @SuppressLint("")
    @Override
    public void updateNewsDetailsView() {
        // Expects the presenter to hold a loaded, non-null detail when this is called.
        GetGovernInfoDetailResult data = this.presenter.getNewsDetailsData();
        collapsingToolbar.setTitle(data.getTitle());
        titleTextView.setText(data.getTitle());
        // Concatenating with "" turns a null name into the text "null" rather than throwing. The
        // blue span runs from index 2 to the end, and Math.min keeps its start in bounds, so a
        // one-character name gets an empty span rather than an exception.
        String ins_name = "" + data.getName();
        SpannableString builder = new SpannableString(ins_name);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)),
                Math.min(2, ins_name.length()), ins_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        institutionNameTextView.setText(builder);
        // An isorder of 1 shows the followed icon; any other value shows the follow icon.
        if (data.getIsorder() == 1) {
            institutionOrderImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_yiguanzhu));
        } else {
            institutionOrderImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_guanzhu05));
        }
        // The listener captures this detail object, so the institution opened is the agency of the
        // detail shown when the listener was set.
        institutionLayout.setOnClickListener(v -> openInstitutionDetail(data, v));
        sourceAndTimeTextView.setText(data.getName() + " " + DateUtils.formatDate(data.getCreatetime(), "yyyy-MM-dd HH:mm"));
        if (data.getBodys().endsWith("")) {
            String str = "";
            data.setBodys(data.getBodys().substring(0, data.getBodys().length() - str.length()));
        }
        webView.loadData(data.getBodys());
        // A zero count leaves the counter's visibility as the layout set it.
        if (data.getCommentnum() > 0) {
            commentsNumTextView.setVisibility(View.VISIBLE);
            commentsNumTextView.setText(String.valueOf(data.getCommentnum()));
        }
    }

    /**
     * 打开机关详情
     */
    private void openInstitutionDetail(GetGovernInfoDetailResult result, View view) {
        Bundle bundle = new Bundle();
        // The institution screen is opened with the detail's agency id under its own key.
        bundle.putInt(InstitutionDetailsActivity.INS_DETAIL_ID_KEY, result.getAgencyid());
        Intent intent = new Intent(this.getContext(), InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void addCommentSuccess() {
        // After a successful add, a message is shown and the write dialog, if it was ever created,
        // is closed.
        FollowHelper.show(getContext(), "");
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }

    private void showCommentDialog() {
        // Created once, with the send listener attached at creation, so reopening reuses the same
        // dialog and callback.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendListener(et -> submitComment(et));
        }
        writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText et) {
        // The checks run in order: empty text, then fewer than 5 characters, each only showing a
        // tip. For example, a 4-character comment gets the second tip. Only with 5 or more
        // characters and an available network is the request built and sent; otherwise nothing is
        // sent from here.
        if (et.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
        } else if (et.getText().length() < 5) {
            showToastTips("再多说点什么吧");
        } else {
            if (NetworkUtils.isNetworkAvailable(GovernInfoDetailActivity.this)) {
                ReqGovernAddComent data = new ReqGovernAddComent();
                data.setUserid(BaseApplication.getInstance().getUserId());
                data.setInfoid(infoId);
                data.setComment(et.getText().toString());
                presenter.addComment(data);
            }

        }
    }


    @Override
    protected void onDestroy() {
        // The page is blanked and its history cleared, then the view is detached from webLayout
        // before destroy. The field is then nulled so the check skips a second teardown. All of
        // this runs before super.onDestroy.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
