/*
 * Stores the push preference as the text "true" or "false" through SharedPrefsUtils and turns the
 * push agent on or off. Saving the preference and calling startPush or stopPush are separate steps
 * the caller takes.
 */
package cmj.baselibrary.util;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * The user's push setting: whether pushed messages are wanted, and switching push on and off.
 */
public class AccountUtils {
    private static final String KEY_PUSH_ENABLED = "pushEnabled";

    /** On unless the user switched it off. */
    public static boolean isPushEnabled() {
        // Any stored value other than "false", a missing one included, counts as enabled.
        return !"false".equals(SharedPrefsUtils.getInstance().getString(KEY_PUSH_ENABLED));
    }

    public static void setPushEnabled(boolean enabled) {
        SharedPrefsUtils.getInstance().putString(KEY_PUSH_ENABLED, String.valueOf(enabled));
    }

    public static void startPush(Context context) {
        // No callback is passed, so whether enabling worked is not reported.
        PushAgent.getInstance(context).enable(null);
    }

    public static void stopPush(Context context) {
        PushAgent.getInstance(context).disable(null);
    }
}
