/*
 * Helpers for the news tests, run under Robolectric: they build MainActivity, open screens through
 * the component router, read the texts of list rows, find views by their text, fill in the
 * device's task list, log a user in and read toasts. open and started work as a pair: the router
 * must accept the URI, then the next intent recorded on the shadow application is checked against
 * the expected class and driven through setup. Nothing is kept in this class, since all state
 * lives in the Robolectric application, its shadows and BaseApplication. Each helper acts on
 * whatever the current test has built.
 */
package cmj.app_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.evvovo.ui.MainActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the news tests share: the app's main screen, screens
 * opened through their routes, the texts of a list's rows, and the user logged in.
 */
final class NewsScreens {
    /**
     * A JSON user record for seeding a test server; its userid and locke match the values logIn
     * stores, so the server and the client agree on who is logged in.
     */
    static final String USER = "{\"userid\": \"7\", \"locke\": \"小明\", \"headimg\": \"\"}";

    /**
     * Private constructor, so the class is used only through its static helpers.
     */
    private NewsScreens() {
    }

    /** MainActivity on its first tab, 新闻, whose fragment the news service gives. */
    static ActivityController<MainActivity> main() {
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views are attached before the tests look them up.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The screen a route opens. */
    static <T extends Activity> T open(Class<T> screen, String uri, android.os.Bundle bundle) {
        // openUri returns false when no route matches; asserting it makes a wrong URI fail here
        // rather than later as a missing intent.
        assertTrue(UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), uri, bundle));
        // getNextStartedActivity consumes the recorded intent, so a later call sees the next
        // started activity, not this one.
        return started(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static <T extends Activity> T started(Class<T> screen, Intent intent) {
        // Comparing class names makes a route that reaches another screen fail with both names in
        // the message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent, so it gets exactly the extras that the
        // router or the clicked view put there.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the views with this id in the rows on screen (id 0: the rows themselves). */
    static List<String> texts(ViewGroup list, int id) {
        // Only attached children are read; for a RecyclerView these are the rows laid out on
        // screen, not every adapter item.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // With id 0 the row itself must be a TextView; otherwise rows lacking the id (null) or
            // holding a non-text view under it are skipped, so the list can be shorter than the
            // child count.
            View view = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The row of a list whose view with this id shows the text. */
    static View row(ViewGroup list, int id, String text) {
        // The first row whose text equals the given one wins. This is a whole-text match, unlike
        // the prefix match in withText.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // An AssertionError makes a missing row fail the test, and the message carries the text
        // that was searched for.
        throw new AssertionError("no row " + text);
    }

    /** The first view under root that shows the text (or begins with it). */
    static View withText(View root, String text) {
        // The match is a prefix match: searching "体育" would also match a TextView showing "体育新闻".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        // Depth-first over the children in order. The loop condition also stops at leaves that are
        // not ViewGroups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // null means nothing matched; callers wait on this inside TestServer.await or dereference
        // it directly.
        return null;
    }

    /** The device's task list with the screen on top, which BaseActivity2.onPause reads. */
    static void onTop(Activity screen) {
        // Only topActivity is set; the other fields keep their defaults.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        // setTasks replaces the shadow ActivityManager's whole task list with this single entry.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    static void logIn() {
        // The id and locke equal those in USER, so requests made as this user match the seeded
        // record.
        GetMemberMessageResult user = new GetMemberMessageResult();
        user.setUserid("7");
        user.setLocke("小明");
        BaseApplication.getInstance().setUserData(user);
    }

    /** The text of the latest toast that has one (the signature warning comes first on each screen). */
    static String toast() {
        // getLatestToast is null when no toast has been shown, so the view lookup is guarded.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // A toast whose custom view is a TextView gives its text from that view; otherwise it
        // falls back to the text ShadowToast recorded.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
