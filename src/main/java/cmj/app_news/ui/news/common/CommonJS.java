/*
 * An instance must be added to a WebView as a JavaScript interface. openImage passes the single
 * URL to the image viewer as a one-item array opened at index 0.
 */
package cmj.app_news.ui.news.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cmj.app_news.ui.news.ScanNewsImageActivity;

/**
 * What a news page's body reaches under the JavaScript name "onClick": a tapped image
 * (onClick.openImage(src)) opens in the image viewer.
 */
public class CommonJS {
    private final Activity activity;

    public CommonJS(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openImage(String url) {
        activity.startActivity(ScanNewsImageActivity.newIntent(activity, new String[]{url}, 0));
    }
}
