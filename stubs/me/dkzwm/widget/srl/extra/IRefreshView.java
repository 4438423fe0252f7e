package me.dkzwm.widget.srl.extra;

import android.view.View;

/**
 * Stand-in for SmoothRefreshLayout 1.6 (served only as an AndroidX line): the header shown above
 * the content while it is pulled and while it refreshes.
 */
public interface IRefreshView {
    /**
     * The library's interface declares more callbacks, with other signatures.
     */
    View getView();

    /** The pull reached (or left) the distance that starts a refresh on release. */
    void onPullChanged(boolean canRelease);

    void onRefreshBegin();

    void onRefreshComplete();
}
