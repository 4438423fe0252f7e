/*
 * Object for a page's JavaScript, built from the hosting activity and the web view.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;

/**
 * The object the app's web pages reach under their JavaScript interface names.
 */
public class AppWebJavaScript {
    public AppWebJavaScript(Activity activity, TWebView webView) {
    }
}
