package com.umeng.message;

/**
 * Stand-in for Umeng's push SDK (a push service, not rebuilt here): the answer to switching push.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
