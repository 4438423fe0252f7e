/*
 * Helpers the mine module's tests share, all static. Screens are built with Robolectric, either
 * from router URIs or from intents. The helpers also type and read text, read the latest toast and
 * the TestServer log, lay screens out so that lists fill, and log the shared user in without a
 * server call. Every wait goes through TestServer.await with a condition.
 */
package cmj.app_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.TestServer;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the mine module's tests share: opening screens through their routes, typing, the toasts,
 * the SMS codes the server stand-in logged, and logging a user of the test data in.
 */
final class MineTests {
    /** One user of the test data: 13800000001 / 123456, named 小明. */
    static final String USER = "{\"userid\": 1, \"mobile\": \"13800000001\", \"account\": \"13800000001\", \"password\": \"123456\","
            + " \"locke\": \"小明\", \"headimg\": \"\", \"sex\": 1, \"glevel\": 3, \"referralcode\": \"100001\"}";

    static <T extends Activity> T open(String uri, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // openUri has to report that the URI was handled. The activity it asked the application to
        // start is then built from the recorded intent.
        assertTrue(UIRouter.getInstance().openUri(app, uri, null));
        return start(shadowOf(app).getNextStartedActivity(), type);
    }

    /** Starts the activity that an intent names, as the system would. */
    static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails before any activity is created if the intent names a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device's task list with the screen on top, which BaseActivity2.onPause reads. */
    static void onTop(Activity screen) {
        // A single task whose top activity is the given screen; the shadow ActivityManager then
        // reports exactly this list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Null while no toast has been shown. Otherwise the text is read by id from the base
        // library's own toast view, because the toast carries its own layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(cmj.baselibrary.R.id.mToastText)).getText().toString();
    }

    static void awaitToast(String text) {
        TestServer.await(() -> text.equals(toast()));
    }

    static String log(TestServer server) {
        try {
            return server.log();
        } catch (Exception e) {
            // Turns the checked exception into an AssertionError so that log can be called inside
            // await lambdas.
            throw new AssertionError(e);
        }
    }

    /** The SMS code the server stand-in logged for a phone (waits for it). */
    static String smsCode(TestServer server, String phone) {
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        // The wait only checks for a match. A fresh matcher on the log then pulls out the digits
        // of the first code logged for that phone.
        TestServer.await(() -> pattern.matcher(log(server)).find());
        Matcher matcher = pattern.matcher(log(server));
        matcher.find();
        return matcher.group(1);
    }

    /** Lays the screen out (1080x1920) so that lists and pagers have their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measured at the same 1080 by 1920 size on every call; list and row call it repeatedly
        // because rows only appear after a layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list with the id, once the screen is laid out and its loading state has given way to it. */
    static RecyclerView list(Activity activity, int id) {
        TestServer.await(() -> {
            // Layout is repeated on every check because the list may replace the loading view only
            // after its data arrives.
            layOut(activity);
            return activity.findViewById(id) != null;
        });
        return activity.findViewById(id);
    }

    /** The row view of an adapter position of a list (laid out again first). */
    static View row(Activity activity, RecyclerView list, int position) {
        layOut(activity);
        // Without the layout just before it, findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void logIn() {
        // Sets the application's user directly from USER, parsed as a member result.
        BaseApplication.getInstance().setUserData(JSON.parseObject(USER, GetMemberMessageResult.class));
    }
}
