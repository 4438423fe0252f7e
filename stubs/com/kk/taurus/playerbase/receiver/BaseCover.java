package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for PlayerBase's BaseCover (a video renderer, not rebuilt here): a receiver with a view
 * that lies over the picture of the player it is attached to.
 */
public abstract class BaseCover implements IReceiver {
    private final View view;

    public BaseCover(Context context) {
        view = onCreateCoverView(context);
    }

    public View getView() {
        return view;
    }

    protected abstract View onCreateCoverView(Context context);
}
