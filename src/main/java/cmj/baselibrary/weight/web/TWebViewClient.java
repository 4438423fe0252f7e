/*
 * Decides how each link followed in a WebView is handled, and forwards page start and finish to an
 * optional OnPageStateListener. Web links either load in place or go through UIRouter to the
 * ZXWebViewVC page, with the URL carried in a JSON message; every other link leaves this view.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmj.baselibrary.data.result.WebMessage;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * Follows the links of a page: http(s) links stay in the view, or open on a new web page when
 * openInNewPage is set; app links (zyrm://) open their screen; other schemes (tel:, mailto:, ...)
 * go to the system.
 */
public class TWebViewClient extends WebViewClient {
    private final Activity activity;
    private final boolean openInNewPage;
    private final OnPageStateListener listener;

    public TWebViewClient(Activity activity, WebView webView, boolean openInNewPage) {
        this(activity, webView, openInNewPage, null);
    }

    public TWebViewClient(Activity activity, WebView webView, boolean openInNewPage, OnPageStateListener listener) {
        this.activity = activity;
        this.openInNewPage = openInNewPage;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (!openInNewPage) {
                return false;
            }
            Bundle data = new Bundle();
            // The URL reaches the new page as the JSON of a WebMessage under the key "message".
            data.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(url, true)));
            UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", data);
        } else if (url.startsWith("zyrm://")) {
            // App links are routed exactly as given, with no extra data.
            UIRouter.getInstance().openUri(activity, url, null);
        } else {
            try {
                // Schemes such as tel: or mailto: go to the system; if no app takes them, the
                // exception is logged and the page stays.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished();
        }
    }
}
