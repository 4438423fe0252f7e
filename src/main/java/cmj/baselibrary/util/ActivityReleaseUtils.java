/*
 * Removes a destroyed activity from the list that ActivityUtils keeps, so the list drops the
 * reference.
 */
package cmj.baselibrary.util;

import android.app.Activity;

/**
 * Lets go of a destroyed screen that joined a flow (ActivityUtils.addActivity).
 */
public class ActivityReleaseUtils {
    public static void release(Activity activity) {
        ActivityUtils.removeActivity(activity);
    }
}
