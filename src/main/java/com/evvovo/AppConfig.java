/*
 * Holds compile-time build constants: debugging is off for this release build, plus the
 * application id, flavor, and the version code and name.
 */
package com.evvovo;

/**
 * APP配置类
 */
public final class AppConfig{
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hnzxcm.hnjjb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zyrm";
    public static final int VERSION_CODE = 508;
    public static final String VERSION_NAME = "5.0.8";
}
