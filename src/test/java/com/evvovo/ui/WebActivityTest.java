/*
 * Opens the web screen through its router URI, passing a WebMessage serialized to JSON under the
 * "message" key. The tests check that the message's URL is loaded and that its boolean shows or
 * hides the header. Without a message, the screen finishes during create.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cmj.baselibrary.data.result.WebMessage;

import com.alibaba.fastjson.JSON;
import com.evvovo.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Serializes the message the way the screen reads it, routes the URI with that bundle, and
     * builds the recorded intent into a resumed activity.
     */
    private WebActivity open(WebMessage message) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("message", JSON.toJSONString(message));
        assertTrue(UIRouter.getInstance().openUri(app, "zyrm://app/ZXWebViewVC", data));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageOfTheMessage() {
        // A second argument of true is expected to keep the header visible; false hides it, as the
        // next test shows.
        WebActivity activity = open(new WebMessage("http://localhost/page.html", true));
        assertEquals("http://localhost/page.html", shadowOf((android.webkit.WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTopHeadView).getVisibility());
    }

    @Test
    public void headerHiddenWhenTheMessageSaysSo() {
        WebActivity activity = open(new WebMessage("http://localhost/ad.html", false));
        assertEquals(View.GONE, activity.findViewById(R.id.mTopHeadView).getVisibility());
    }

    @Test
    public void noMessageClosesThePage() {
        // Only create runs: the activity is expected to finish there when its intent carries no
        // message.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
