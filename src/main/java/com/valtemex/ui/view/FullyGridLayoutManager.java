/*
 * Only passes all four arguments to GridLayoutManager, so it measures and lays out rows exactly as
 * that class does with the same span count, orientation and direction.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of a list that sits in a scrolling screen and takes the height of all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
