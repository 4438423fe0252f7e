/*
 * Shows short centred toasts built from a custom layout. The background comes from static state
 * shared by every caller. The last call to setBackground or setBgColor applies to all later toasts
 * until another such call changes it.
 */
package cmj.baselibrary.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;

/**
 * Toasts on a background that the next show() uses: a drawable (setBackground) or a colour
 * (setBgColor).
 */
public class ToastUtils {
    private static int backgroundRes;
    /**
     * Null means no colour is set. When one is set it wins over backgroundRes, and each setter
     * clears the other so only one applies.
     */
    private static Integer backgroundColor;

    public static void setBackground(int drawableRes) {
        backgroundRes = drawableRes;
        backgroundColor = null;
    }

    public static void setBgColor(int color) {
        backgroundColor = color;
        backgroundRes = 0;
    }

    public static void show(CharSequence text) {
        // Needs base_layout_toast to contain a TextView with the id mToastText.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.base_layout_toast, null);
        ((TextView) view.findViewById(R.id.mToastText)).setText(text);
        showCustomView(view);
    }

    public static void showCustomView(View view) {
        // Tries the colour first, then the drawable if its id is non-zero; otherwise the layout's
        // own background stays.
        Drawable background = backgroundColor != null ? new ColorDrawable(backgroundColor)
                : backgroundRes != 0 ? view.getResources().getDrawable(backgroundRes) : null;
        if (background != null) {
            view.setBackground(background);
        }
        // Built on the application context, so a toast can show without an activity.
        Toast toast = new Toast(BaseApplication.getInstance());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
