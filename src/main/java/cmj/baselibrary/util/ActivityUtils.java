/*
 * Starts activities from the application context and keeps a static list of the screens in one
 * flow, so finishAll can close them together. Screens join with addActivity and leave through
 * ActivityReleaseUtils.release or finishAll. Until then the list holds strong references to them.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens without a context at hand and closes the screens of one flow together (those
 * that called addActivity).
 */
public class ActivityUtils {
    /**
     * Plain ArrayList with no synchronization, shared by addActivity, removeActivity and
     * finishAll.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void startActivity(Class<? extends Activity> target) {
        startActivity(null, target);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> target) {
        Intent intent = new Intent(BaseApplication.getInstance(), target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Required because the application context used here is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Bundle extras, int requestCode, Class<? extends Activity> target) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void addActivity(Activity activity) {
        // Skips duplicates, so each activity is finished at most once by finishAll.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy because finishing can lead back to removeActivity on the same list
        // while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the list even for activities that were already finishing.
        activities.clear();
    }
}
