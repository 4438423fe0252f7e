package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

/**
 * Stand-in for PlayerBase's OnVideoViewEventHandler (a video renderer, not rebuilt here): takes the
 * requests that a video view's covers send; the stand-in's covers send none, so it does nothing.
 */
public class OnVideoViewEventHandler {
    /**
     * Ignores every event, unlike the library, which acts on the assist.
     */
    public void onAssistHandle(Object assist, int eventCode, Bundle bundle) {
    }
}
