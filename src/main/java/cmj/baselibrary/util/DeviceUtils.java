/*
 * Returns the Build fields for the device's brand, model and Android release name, as the device
 * reports them.
 */
package cmj.baselibrary.util;

import android.os.Build;

/**
 * The device: maker, model and Android version.
 */
public class DeviceUtils {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
