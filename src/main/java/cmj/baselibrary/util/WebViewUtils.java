/*
 * Applies one fixed set of WebView settings: JavaScript and DOM storage on, pages fitted to the
 * view width, text zoom fixed, default caching and mixed content allowed.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every web page of the app shares.
 */
public class WebViewUtils {
    public static void initWebView(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays a page out at its viewport width, then
        // zooms it out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Fixes text zoom at 100 percent, so pages keep their own text size.
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
