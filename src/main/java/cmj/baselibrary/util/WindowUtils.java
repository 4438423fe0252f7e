/*
 * Toggles system UI visibility flags on an activity's decor view: the light-status-bar flag for
 * icon colour, and the hide-navigation pair for the navigation bar. Each method reads the current
 * flags and changes only its own bits. Calls therefore combine instead of undoing one another.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.view.View;

/**
 * System bar appearance.
 */
public class WindowUtils {
    /**
     * Dark status bar icons on a light bar when light is true, light icons otherwise.
     */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the single bit and AND with its complement clears it, so flags set elsewhere
        // stay untouched.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * For a screen that colours its own status bar dark: light status bar icons when apply is
     * true; nothing changes otherwise.
     */
    public static void applyStatusBar(Activity activity, boolean apply) {
        if (apply) {
            setLightMode(activity, false);
        }
    }

    /**
     * Shows the navigation bar when enabled, hides it (until the user swipes) otherwise.
     */
    public static void setNavigationBar(Activity activity, boolean enabled) {
        View decor = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY with HIDE_NAVIGATION means a swipe only shows the bar for a moment,
        // while it stays hidden otherwise.
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(enabled ? flags & ~hide : flags | hide);
    }
}
