/*
 * Shows a text page in a web view, chosen by an int page type passed as the "type" extra. initView
 * binds the views and configures the web view, including a JavaScript bridge. initData uses those
 * views, so initView must have run first. initData then adjusts the layout for the type and
 * creates an AgreementPresenter. setPresenter stores a presenter and binds it. updateView reads
 * the presenter's list to set the title and load the HTML body, and for type 8 it also adds a
 * tappable phone line.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;
import com.evvovo.ui.contract.AgreementActivityContract;
import com.evvovo.ui.presenter.AgreementPresenter;

import java.util.List;

@RouteNode(path = "/agreement", desc = "agreement")
public class AgreementActivity extends BaseActivity implements AgreementActivityContract.View {

    /**
     * Filled from the "type" extra by the generated injector and stays 0 when nothing sets it.
     * Only 1, 2 and 8 change the behaviour below.
     */
    @Autowired(name = "type")
    int pageType;

    private TopHeadView topHeadView;

    private View versionLayout;
    private TWebView webView;
    private AgreementActivityContract.Presenter presenter;
    private View copyrightView;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AgreementActivityContract.Presenter) presenter);
    }

    private View telLayout;
    private TextView telText;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        switch (pageType) {
            case 1:
                ((TextView) versionLayout.findViewById(R.id.version)).setText("当前版本：" + DensityUtil.getVersionName(this));
                versionLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                telLayout.setVisibility(View.VISIBLE);
                webView.setPadding(0, 0, 0, DensityUtil
                        .dp2px(this, 50));
                copyrightView.setVisibility(View.VISIBLE);
                break;
        }
        // The new presenter is not kept here; the field is assigned only through
        // setPresenter/attachPresenter.
        new AgreementPresenter(this, pageType);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        copyrightView = findViewById(R.id.mCopyright);
        topHeadView = findViewById(R.id.mTopHeadView);
        versionLayout = findViewById(R.id.mHeadView);
        webView = findViewById(R.id.mWebView);
        telLayout = findViewById(R.id.mTelLayout);
        telText = findViewById(R.id.mTel);
        WebViewUtils.initWebView(webView, this);
        webView.setDownloadListener(new TDownloadListener());
        webView.setWebChromeClient(new TWebChromeClient(this));
        webView.setWebViewClient(new TWebViewClient(this, webView, false));
        // Page scripts can reach AppWebJavaScript under the name "jsInterfaceGo".
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history and leaves the activity only when there is no
        // page to return to.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroying it. Setting the field to null makes a later call skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;

        }
        super.onDestroy();
    }

    @Override
    public View getStatusLayout(int id) {

        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        final List<GetAgreementResult> result = presenter.getData();
        // Types 2 and 8 take the title and body from the last list entry, and every other type
        // uses the first. For type 8 the first entry also gives the phone label and number; title
        // "Tel" with body "123" shows "Tel： 123". An empty list throws IndexOutOfBoundsException.
        if (pageType == 2 || pageType == 8) {
            topHeadView.setTitle(result.get(result.size() - 1).getTitle());
            webView.loadData(result.get(result.size() - 1).getBodys());
            if (pageType == 8) {
                telText.setText(result.get(0).getTitle() + "： " + result.get(0).getBodys());
                telText.setOnClickListener(v -> dialNumber(result, v));
            }
        } else {
            topHeadView.setTitle(result.get(0).getTitle());
            webView.loadData(result.get(0).getBodys());
        }
    }

    private void dialNumber(List<GetAgreementResult> result, View v) {
        // Opens the dialer with the first entry's body as the number. ACTION_DIAL only fills the
        // number in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.get(0).getBodys()));
        startActivity(intent);
    }

    /**
     * The field is set before bindPresenter runs, so anything the binding triggers can already
     * reach the presenter.
     */
    public void attachPresenter(AgreementActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_agreement;
    }

}
