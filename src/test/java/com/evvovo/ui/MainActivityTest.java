/*
 * Tests the main screen against a server holding one screen ad, a version record with code 509 and
 * one news column. Helpers find dialogs in the platform fragment manager and the one visible tab
 * fragment, tagged "Main" plus its index, in the support manager. They also fake the task list
 * that the pause handler reads and tap bottom-bar children. The tests cover the path from the
 * guide into main, the ad and version dialogs, "never" for a version, exiting with a double back
 * and a usage report, tab restore on recreation, and a warning at pause when another app is on
 * top.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cmj.app_government.ui.HomeFragment;
import cmj.app_mine.MineFragment;
import cmj.app_news.ui.news.NewsFragment;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.bottomviewbar.BottomNavigationBar;
import com.evvovo.R;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TestServer server = new TestServer("{\"screenad\": [{\"pid\": 3, \"imgurl\": \"\", \"url\": \"http://localhost/ad.html\", \"isshowhead\": 1}],"
            + "\"version\": [{\"versions\": \"509\", \"bewrite\": \"新版本\", \"url\": \"http://localhost/app.apk\"}],"
            + "\"column\": [{\"cateid\": 1, \"parentid\": 0, \"catename\": \"要闻\", \"contenttype\": 0}]}");

    /**
     * Returns the first fragment of the given type in the platform fragment manager, or null; the
     * ad and version dialogs live there, not in the support manager.
     */
    private static <T extends DialogFragment> T dialog(MainActivity main, Class<T> type) {
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Fails unless exactly one tab fragment is added and visible, so a switch that leaves two tabs
     * shown, or none, is caught.
     */
    private static Fragment shownTab(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only tags starting with "Main" count, so other support fragments do not interfere.
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getTag() != null && fragment.getTag().startsWith("Main")) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** The device's task list with the screen on top, which BaseActivity2.onPause reads. */
    private static ActivityManager.RunningTaskInfo onTop(MainActivity main) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only the top activity is set; the pause handler compares it with this screen.
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return task;
    }

    private static void tap(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildAt(tab).performClick();
        // Clicks the bar child at index `tab`; idling lets any posted fragment transaction run
        // before the caller checks the shown tab.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void guideLeadsToMainWithTheAdTheVersionAndEveryTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the launcher intent, so MainActivity receives the intent the guide builds,
        // with its AGREEMENT extra.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((ViewPager) guide.findViewById(R.id.mViewPager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.mStart).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // Both dialogs appear only after the server's ad and version answers arrive.
        TestServer.await(() -> dialog(main, ScreenAdDialog.class) != null && dialog(main, VersionDialog.class) != null);
        assertTrue(shownTab(main) instanceof NewsFragment);
        // The tab count depends on the app's live flag: when it is 1, an extra tab sits at index
        // 1, and its class is not checked (null).
        boolean live = BaseApplication.getInstance().getLiveable() == 1;
        Class<?>[] tabs = live ? new Class<?>[]{NewsFragment.class, null, HomeFragment.class, EpaperFragment.class, MineFragment.class}
                : new Class<?>[]{NewsFragment.class, HomeFragment.class, EpaperFragment.class, MineFragment.class};
        assertEquals(tabs.length, ((ViewGroup) main.findViewById(R.id.bottomNavigationBar)).getChildCount());
        // Taps from the last tab back to the first. Every tab, including the news tab shown at
        // start, is therefore reached by a switch rather than by default.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main, i);
            // The tag "Main" plus i ties each tab's fragment to its position on the bar.
            assertEquals("Main" + i, shownTab(main).getTag());
            if (tabs[i] != null) {
                assertEquals(tabs[i], shownTab(main).getClass());
            }
        }
    }

    @Test
    public void theAdOpensItsPageAndNeverHidesTheVersionUntilANewerOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> dialog(main, ScreenAdDialog.class) != null && dialog(main, VersionDialog.class) != null);
        // Tapping the ad image is expected to open WebActivity with a message whose JSON contains
        // the ad's URL.
        dialog(main, ScreenAdDialog.class).getView().findViewById(R.id.mImageView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("message").contains("http://localhost/ad.html"));

        // "Never" stores the offered version, 509, under "versioncode"; the next main screen must
        // then skip the version dialog for that version.
        dialog(main, VersionDialog.class).getView().findViewById(R.id.mNever).performClick();
        assertEquals("509", SharedPrefsUtils.getInstance().getString("versioncode"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad dialog shows that the startup answers have come in. The extra idle gives the
        // remaining posted work a chance to run before the version dialog is checked as absent.
        TestServer.await(() -> dialog(again, ScreenAdDialog.class) != null);
        ShadowLooper.idleMainLooper();
        assertEquals(null, dialog(again, VersionDialog.class));
    }

    @Test
    public void backTwiceLeavesAndReportsTheUsageOnceOnlyTips() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit hint; the second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", AgreementActivityTest.toastText());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Leaving reports the usage time to the server; the test waits for the line the server
        // logs for that request, ending in "state 1".
        TestServer.await(() -> {
            try {
                return server.log().contains("reportUsageTime -> state 1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theTabComesBackAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Makes this screen the top task, so the pause inside `recreate` does not see another app
        // on top, which brings up the warning in the last test.
        onTop(controller.get());
        int last = ((ViewGroup) controller.get().findViewById(R.id.bottomNavigationBar)).getChildCount() - 1;
        tap(controller.get(), last);
        // `recreate` saves state and replaces the activity; `controller.get()` returns the new
        // instance afterwards.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Main" + last, shownTab(controller.get()).getTag());
        assertTrue(shownTab(controller.get()) instanceof MineFragment);
        BottomNavigationBar bar = controller.get().findViewById(R.id.bottomNavigationBar);
        // Both the fragment and the bar's selected position must come back after recreation.
        assertEquals(last, bar.getCurrentSelectedPosition());
    }

    @Test
    public void anotherAppInFrontIsWarnedOfWhenTheScreenPauses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityManager.RunningTaskInfo task = onTop(controller.get());
        // With this screen on top, pausing shows no dialog.
        controller.pause();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.resume();
        // Points the faked top task at another app's activity before the second pause.
        task.topActivity = new ComponentName("com.example.other", "com.example.other.FrontActivity");
        controller.pause();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("警告", shadowOf(warning).getTitle().toString());
    }
}
