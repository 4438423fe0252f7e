/*
 * initStatusLayout sets up the target view, optionally with a custom empty image, empty text and a
 * click listener for child views. The show methods then switch which state the target displays.
 */
package cmj.baselibrary.common;

import android.view.View;

import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

/**
 * The load states of a screen: loading, empty, error, custom and success.
 */
public interface LoadImpl {
    void initStatusLayout(View target, int emptyResId, String emptyText, OnStatusChildClickListener onStatusChildClickLn);

    void initStatusLayout(View target);

    void showCustomLayout(int layoutId, int... childIds);

    void showEmptyState();

    void showErrorState();

    void showLoadingState();

    void showSuccessLayout();
}
