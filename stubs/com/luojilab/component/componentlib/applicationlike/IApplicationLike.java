package com.luojilab.component.componentlib.applicationlike;

/**
 * Stand-in for DDComponent's component life cycle (not served by any registry): a module's AppLike
 * registers its routes and services in onCreate and takes them back in onStop.
 */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
