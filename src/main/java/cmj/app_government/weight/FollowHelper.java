/*
 * Shows text as a toast on a chosen background. show and showFollowed use the same positive
 * background.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.text.TextUtils;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ToastUtils;

/**
 * Notices after the user followed or unfollowed an institution, or posted something: a toast of
 * the text, on the positive background or, for unfollowing, the negative one. An empty text shows
 * nothing.
 */
public class FollowHelper {
    public static void show(Context context, String text) {
        notice(text, R.drawable.base_toast_positive_bg);
    }

    public static void showFollowed(Context context, String text) {
        notice(text, R.drawable.base_toast_positive_bg);
    }

    public static void showUnfollowed(Context context, String text) {
        notice(text, R.drawable.base_toast_negative_bg);
    }

    private static void notice(String text, int background) {
        // TextUtils.isEmpty counts null as empty, so null text shows nothing either.
        if (!TextUtils.isEmpty(text)) {
            // The background is set before each show so that this toast uses the one for its case.
            ToastUtils.setBackground(background);
            ToastUtils.show(text);
        }
    }
}
