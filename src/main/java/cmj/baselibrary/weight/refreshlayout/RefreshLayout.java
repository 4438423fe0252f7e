/*
 * SmoothRefreshLayout preset with RefreshHeaderView, so screens get the app's header without
 * setting one.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The app's pull-to-refresh layout, with the app's header.
 */
public class RefreshLayout extends SmoothRefreshLayout {
    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so layouts inflated from XML and built in code both
        // get the header.
        setHeaderView(new RefreshHeaderView(context));
    }
}
