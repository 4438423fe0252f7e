package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab entity (not served by any registry): a tab's title and icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
