/*
 * Shows one web page in a WebView and closes itself when it has no usable address. initView builds
 * the WebView and its helpers, initData reads the message and loads it, and the back key walks the
 * page history before leaving. initData uses the fields set in initView, so initView must run
 * first.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.alibaba.fastjson.JSON;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;

/**
 * A web page of the app: the extra "message" (a WebMessage as JSON) gives its address and whether
 * the title bar shows.
 */
@RouteNode(path = "/ZXWebViewVC", desc = "网页")
public class WebActivity extends BaseActivity {
    /**
     * Shown or hidden per page from the message; set in initView.
     */
    private TopHeadView topHeadView;
    /**
     * Set in initView and used by initData and onBackPressed, so both need initView to have run.
     */
    private TWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_web;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        webView = findViewById(R.id.mWebView);
        // The shared setup runs before the listeners and clients are attached, so these settings
        // are in place before any page loads.
        WebViewUtils.initWebView(webView, this);
        webView.setDownloadListener(new TDownloadListener());
        TWebChromeClient chromeClient = new TWebChromeClient(this);
        // The chrome client gets the progress bar, so load progress shows only through this
        // client.
        chromeClient.setProgressBar(findViewById(R.id.mProgress));
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new TWebViewClient(this, webView, false));
        // Page scripts reach the AppWebJavaScript bridge under the name jsInterfaceGo. A page that
        // calls that name needs this exact string.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
    }

    @Override
    public void initData(Bundle bundle) {
        // With no bundle there is no message, and the same null check below catches it.
        WebMessage message = bundle == null ? null : JSON.parseObject(bundle.getString("message"), WebMessage.class);
        // A missing message or a message without a URL closes the screen instead of showing a
        // blank page. The return is needed because finish() does not stop this method.
        if (message == null || message.getUrl() == null) {
            finish();
            return;
        }
        topHeadView.setVisibility(message.isShowHeader() ? View.VISIBLE : View.GONE);
        webView.loadUrl(message.getUrl());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history. It leaves the screen only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
