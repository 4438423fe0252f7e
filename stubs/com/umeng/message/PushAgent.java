package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's push agent (a push service, not rebuilt here): the app start is reported
 * to nobody, and switching push on or off reaches no server.
 */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            // Success is reported at once here, while Umeng's agent answers only after its server
            // replies.
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
