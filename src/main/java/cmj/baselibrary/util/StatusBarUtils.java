/*
 * Sets an activity's status bar colour, either every time through setColor or only when a flag
 * allows through setStatusBar.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class StatusBarUtils {
    public static void setColor(Activity activity, int color) {
        // The window must draw the system bar backgrounds and must not be translucent, or
        // setStatusBarColor shows no visible change.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Colours the status bar when enabled; a disabled one keeps the theme's.
     */
    public static void setStatusBar(Activity activity, int color, boolean enabled) {
        if (enabled) {
            setColor(activity, color);
        }
    }
}
