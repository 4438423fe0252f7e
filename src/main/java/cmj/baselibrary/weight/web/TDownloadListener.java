/*
 * Turns a download request into a view intent for its URL; the other request details are not used.
 */
package cmj.baselibrary.weight.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cmj.baselibrary.common.BaseApplication;

/**
 * Hands a page's downloads to the system (its browser or download manager).
 */
public class TDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
