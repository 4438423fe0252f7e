/*
 * Turns dp into pixels using the display density, rounds a pixel size, and reads the app's own
 * version from the package manager, giving 0 or "" when the package can't be found.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen density conversions and the installed version.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A dimension in pixels (as Resources.getDimension gives it) rounded to whole pixels.
     */
    public static int convertDimension(Context context, float px) {
        // The context is not used and nothing is converted; the value is only rounded, so 12.5
        // becomes 13.
        return Math.round(px);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
