/*
 * WebView with one shortcut that renders an HTML string as UTF-8 text/html.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view; loadData shows a piece of HTML.
 */
public class TWebView extends WebView {
    public TWebView(Context context) {
        super(context);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadData(String html) {
        // Both the base URL and the history URL are null; the string is given as UTF-8 HTML.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
