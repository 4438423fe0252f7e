package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/**
 * Stand-in for PlayerBase's receiver event listener (a video renderer, not rebuilt here).
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
