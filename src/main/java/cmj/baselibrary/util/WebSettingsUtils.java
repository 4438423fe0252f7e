/*
 * Applies a minimal WebView setup: JavaScript as the caller chooses, DOM storage always on.
 */
package cmj.baselibrary.util;

import android.webkit.WebView;

/**
 * WebView settings for systems before Lollipop.
 */
public class WebSettingsUtils {
    public static void setup(WebView webView, boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.getSettings().setDomStorageEnabled(true);
    }
}
