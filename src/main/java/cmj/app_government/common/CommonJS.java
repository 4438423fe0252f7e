/*
 * Bridge object handed to a WebView; page script can call only the methods marked
 * @JavascriptInterface.
 */
package cmj.app_government.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cmj.app_government.ui.info.ScanGovernImageActivity;

/**
 * What the body of government information reaches under the JavaScript name "onClick": a tapped
 * image (onClick.openImage(src)) opens in the image viewer.
 */
public class CommonJS {
    private final Activity activity;

    public CommonJS(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openImage(String url) {
        // The single URL is wrapped in a one-element array with start index 0, so the viewer opens
        // on that image alone.
        activity.startActivity(ScanGovernImageActivity.newIntent(activity, new String[]{url}, 0));
    }
}
