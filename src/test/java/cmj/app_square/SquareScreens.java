/*
 * Helpers the square tests share for driving screens under Robolectric. open asks the component
 * router to handle a URI, then builds whatever activity it started. started takes the latest
 * started intent from next, checks its class and builds that activity with setup, so it is created
 * and resumed. items waits through TestServer until a BaseQuickAdapter holds exactly the given
 * count. row lays the window out first, so view holders exist for adapter positions.
 */
package cmj.app_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.TestServer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the square's tests share: users, opening screens as the program does, lists and toasts.
 */
final class SquareScreens {
    /**
     * Two seed users merged into each test's server JSON. User 1 is the same user that logIn makes
     * current.
     */
    static final String USERS = "\"user\": [{\"userid\": 1, \"mobile\": \"13800000001\", \"locke\": \"小明\", \"headimg\": \"\"},"
            + " {\"userid\": 2, \"mobile\": \"13800000002\", \"locke\": \"小红\", \"headimg\": \"\"}]";

    static void logIn() {
        // Only userid and locke are set on the current user.
        BaseApplication.getInstance().setUserData(JSON.parseObject("{\"userid\": 1, \"locke\": \"小明\"}", GetMemberMessageResult.class));
    }

    static <T extends Activity> T open(String uri, Class<T> type) {
        // openUri returns false when no route matches. The router starts from the application
        // context, so null is passed and started reads the application's next activity.
        assertTrue(UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), uri, null));
        return started(null, type);
    }

    /** The screen that a screen (or, for null, the application's context) started last. */
    static Intent next(Activity from) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** That screen, built as the system would. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = next(from);
        // Fails if a different screen was started. A missing intent ends in a NullPointerException
        // here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 1080 by 4000 frame. RecyclerView and GridView create child views
        // only during layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The list's items, once it holds count of them. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list, int count) {
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) list.getAdapter();
        // The size must match exactly, so a list that holds more than count never satisfies the
        // wait.
        TestServer.await(() -> adapter.getData().size() == count);
        return adapter.getData();
    }

    /** The row view of an adapter position (laid out first). */
    static View row(Activity activity, RecyclerView list, int position) {
        layOut(activity);
        // A position with no bound view holder gives null here, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast with a text view of its own (the signature warning comes first). */
    static String toast() {
        // A missing toast, view or mToastText each give null rather than an exception.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(cmj.baselibrary.R.id.mToastText);
        return text == null ? null : text.getText().toString();
    }
}
