/*
 * Hosts the e-paper fragment in a bare FragmentActivity with a logged-in user, without a server
 * rule. It checks three things in order. The web view loads the paper URL. A `uid` cookie for that
 * host carries the user id, DES-encrypted and Base64-encoded. The share button adds a ShareDialog
 * to the platform fragment manager.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.webkit.CookieManager;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ShareDialog;

import com.evvovo.R;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class EpaperFragmentTest {

    private FragmentActivity host(EpaperFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so the fragment's views inflate under the
        // app theme.
        activity.setTheme(R.style.AppTheme);
        // `commitNow` adds the fragment synchronously, so its view exists when `host` returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void loadsThePaperWithTheUserCookie() throws Exception {
        GetMemberMessageResult user = new GetMemberMessageResult();
        user.setUserid("7");
        // The user is set before the fragment is created and added; the cookie checked below must
        // carry this id.
        BaseApplication.getInstance().setUserData(user);
        EpaperFragment fragment = new EpaperFragment();
        FragmentActivity activity = host(fragment);
        // Lets work posted with a delay of up to 600 ms run before the loaded URL is read.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("http://epaper.example", shadowOf((android.webkit.WebView) fragment.getView().findViewById(R.id.mWebView)).getLastLoadedUrl());

        String cookie = CookieManager.getInstance().getCookie(Uri.parse("http://epaper.example").getHost());
        assertNotNull(cookie);
        // Takes the value after "uid=" up to the next ';' and URL-decodes it, because the Base64
        // characters '+', '/' and '=' can arrive percent-encoded.
        String uid = URLDecoder.decode(cookie.substring(cookie.indexOf("uid=") + 4).split(";")[0], "UTF-8");
        // Decrypts with DES in ECB mode with PKCS5 padding and the same key bytes; the round trip
        // must give back "7".
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"))));
        assertEquals("7", new String(cipher.doFinal(Base64.decode(uid, Base64.DEFAULT)), "UTF-8"));

        fragment.getView().findViewById(R.id.mShareIB).performClick();
        // The share dialog goes through the platform fragment manager, not the support one, so
        // that manager's pending transactions run before the lookup by tag.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(EpaperFragment.class.getSimpleName()));
        assertEquals(ShareDialog.class, activity.getFragmentManager().findFragmentByTag(EpaperFragment.class.getSimpleName()).getClass());
    }
}
