/*
 * Sends debug messages to logcat under one fixed tag, so filtering on that tag shows all of them.
 */
package cmj.baselibrary.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {
    private static final String TAG = "zyrm";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
