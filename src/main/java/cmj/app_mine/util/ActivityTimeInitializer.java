/*
 * Seeds the last-read times of three message screens in SharedPreferences, using the server's
 * current time formatted as yyyy-MM-dd HH:mm:ss. Each key is written only while it is missing, so
 * repeated calls keep any time already stored. On first run the times start from the server clock
 * rather than the device clock.
 */
package cmj.app_mine.util;

import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.SharedPrefsUtils;

/**
 * 工具类,用于初始化SharedPreferences保存的活动的上次访问时间
 */

public class ActivityTimeInitializer {



    /**
     * 初始化Activity访问时间 保存在SharedPreferences,key为Activity的类名,默认为当前服务端时
     */
    public static void initLastReadTimes() {
        // The contains check keeps an existing last-read time; without it, every call would reset
        // the time.
        if (!SharedPrefsUtils.getInstance().contains("SystemMessageActivity")) {
            SharedPrefsUtils.getInstance().putString("SystemMessageActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeResult().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!SharedPrefsUtils.getInstance().contains("UserCommentActivity")) {
            SharedPrefsUtils.getInstance().putString("UserCommentActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeResult().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!SharedPrefsUtils.getInstance().contains("UserSupportActivity")) {
            SharedPrefsUtils.getInstance().putString("UserSupportActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeResult().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

}
