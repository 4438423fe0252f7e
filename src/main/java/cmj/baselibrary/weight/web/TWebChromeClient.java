/*
 * Mirrors a WebView's load progress on an optional progress bar that is set after construction.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress on a progress bar, hidden once the page is loaded.
 */
public class TWebChromeClient extends WebChromeClient {
    private ProgressBar progressBar;

    public TWebChromeClient(Activity activity) {
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Without a bar, progress updates are ignored.
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // At 40 the bar shows 40 and stays visible; from 100 on it is hidden, and a new load
            // below 100 shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
