package me.dkzwm.widget.srl;

/**
 * Stand-in for SmoothRefreshLayout 1.6 (served only as an AndroidX line): an OnRefreshListener
 * whose callbacks do nothing until overridden.
 */
public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshBegin(boolean isRefresh) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
