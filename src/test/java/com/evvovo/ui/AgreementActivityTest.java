/*
 * Tests the agreement screen opened through its router URI with a `type` parameter. The server's
 * agreement table holds one type-1 record and two type-2 records. The tests check the title and
 * HTML taken from the server's answer, and the version header that type 1 shows and type 2 hides.
 * They also check the error toast when the server port refuses connections, and the padding of the
 * contact page.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.web.TWebView;

import com.evvovo.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    @Rule
    public TestServer server = new TestServer("{\"agreement\": ["
            + "{\"type\": 1, \"title\": \"关于我们\", \"bodys\": \"<p>about</p>\"},"
            + "{\"type\": 2, \"title\": \"旧须知\", \"bodys\": \"<p>old</p>\"},"
            + "{\"type\": 2, \"title\": \"报料须知\", \"bodys\": \"<p>report rules</p>\"}]}");

    /**
     * Routes the URI as the app's own callers would and checks that it resolved to
     * AgreementActivity. It then builds the recorded intent into a resumed activity, since
     * Robolectric does not start it.
     */
    private AgreementActivity open(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UIRouter.getInstance().openUri(app, uri, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    /**
     * Reads the title text inside the included header layout; it is empty until the server's
     * answer sets it.
     */
    private static String title(AgreementActivity activity) {
        return ((TextView) activity.findViewById(R.id.mTopHeadView).findViewById(cmj.baselibrary.R.id.mHeadTitle)).getText().toString();
    }

    @Test
    public void routeOpensTheAgreementOfItsType() {
        AgreementActivity activity = open("zyrm://app/agreement?type=1");
        // A non-empty title marks that the answer has been applied to the views.
        TestServer.await(() -> title(activity).length() > 0);
        assertEquals("关于我们", title(activity));
        TWebView webView = activity.findViewById(R.id.mWebView);
        // The record's HTML body is expected to reach `loadDataWithBaseURL` unchanged.
        assertEquals("<p>about</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        View versionLayout = activity.findViewById(R.id.mHeadView);
        assertEquals(View.VISIBLE, versionLayout.getVisibility());
        // The header is expected to show the app's version name with its label.
        assertEquals("当前版本：5.0.8", ((TextView) activity.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void reportNoticeShowsTheLastAgreementOfItsType() {
        // Two records share type 2; the later one, 报料须知, is expected to be shown rather than 旧须知.
        AgreementActivity activity = open("zyrm://app/agreement?type=2");
        TestServer.await(() -> title(activity).length() > 0);
        assertEquals("报料须知", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.mHeadView).getVisibility());
    }

    @Test
    public void serverDownReachesTheViewAsAToast() {
        // Nothing listens on port 1, so the request fails with a connection error that the screen
        // turns into a toast.
        TestServer.pointAppAt(1);
        AgreementActivity activity = open("zyrm://app/agreement?type=1");
        TestServer.await(() -> ShadowToast.getLatestToast() != null && "网络连接失败，请稍后重试".equals(toastText()));
        // The failed request leaves the title empty.
        assertEquals("", title(activity));
    }

    /**
     * Returns the latest toast's text when its view is a plain TextView, else null; it throws if
     * no toast has been shown. MainActivityTest reuses it.
     */
    static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void contactPageKeepsItsContentInViewAboveTheTelephone() {
        // Type 8 is not in the server data; only the layout is checked, so there is no wait for an
        // answer.
        AgreementActivity activity = open("zyrm://app/agreement?type=8");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTelLayout).getVisibility());
        TWebView webView = activity.findViewById(R.id.mWebView);
        // The web view's bottom padding, which keeps content above the telephone bar, must stay
        // under a quarter of the screen height.
        assertTrue(webView.getPaddingBottom() < activity.getResources().getDisplayMetrics().heightPixels / 4);
    }
}
