/*
 * Stores the current time as a year-to-second text under the key loginTime; each call overwrites
 * the previous value.
 */
package cmj.app_mine.util;

import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.SharedPrefsUtils;

import java.util.Date;

/**
 * When the user last logged in, kept in the shared preferences.
 */
public class LoginTimeUtil {
    public static final String KEY_LOGIN_TIME = "loginTime";

    public static void saveLoginTime() {
        SharedPrefsUtils.getInstance().putString(KEY_LOGIN_TIME, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }
}
