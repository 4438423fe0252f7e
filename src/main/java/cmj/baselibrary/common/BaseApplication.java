/*
 * Holds app-wide state behind a static instance that onCreate sets, so getInstance returns null
 * until onCreate has run. The logged-in user is restored from preferences as JSON and written back
 * on every change. Font size and night mode live only in preferences. The start time, a lazily
 * started text-to-speech engine and the playback end time are kept in memory.
 */
package cmj.baselibrary.common;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import cmj.baselibrary.R;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;

/**
 * Application base: the logged-in user (kept in the shared preferences), the reading settings,
 * night mode and the app start time.
 */
public class BaseApplication extends Application {
    /**
     * These are preference keys; renaming one loses whatever was saved under the old key.
     */
    private static final String KEY_USER = "userInfo";
    private static final String KEY_FONT_SIZE = "fontSize";
    private static final String KEY_NIGHT_MODE = "nightMode";
    private static BaseApplication instance;

    /**
     * This is the in-memory copy of the user, and null means logged out. Change it only through
     * setUserData so that the preferences stay in step.
     */
    private GetMemberMessageResult userInfo;
    private String startTimeText;
    private TextToSpeech speech;
    private boolean initialized;
    private long endTime;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The time is captured once, so it marks process start rather than any later screen.
        startTimeText = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        String user = SharedPrefsUtils.getInstance().getString(KEY_USER);
        // A missing or empty saved value leaves userInfo null, so the app starts logged out.
        if (user != null && !user.isEmpty()) {
            userInfo = JSON.parseObject(user, GetMemberMessageResult.class);
        }
        initialized = true;
    }

    /**
     * Whether the application has set itself up (onCreate ran); the players are kept across screens
     * only then.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Where the video that the user left stopped (ms).
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Starts the device's text-to-speech engine for reading aloud.
     */
    public void initSpeechService() {
        // The engine is created only once, so repeated calls start no further engines; no init
        // listener is passed to it.
        if (speech == null) {
            speech = new TextToSpeech(this, null);
        }
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public GetMemberMessageResult getUserInfo() {
        return userInfo;
    }

    public void setUserData(GetMemberMessageResult user) {
        userInfo = user;
        // Null removes the saved user, so the next start also finds nobody logged in.
        if (user == null) {
            SharedPrefsUtils.getInstance().remove(KEY_USER);
        } else {
            SharedPrefsUtils.getInstance().putString(KEY_USER, JSON.toJSONString(user));
        }
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in.
     */
    public String getUserId() {
        // Returns "" both when there is no user and when the user's id is null.
        return userInfo == null || userInfo.getUserid() == null ? "" : userInfo.getUserid();
    }

    public void logout() {
        setUserData(null);
    }

    public int getFontSize() {
        // Returns 16 until a size has been saved.
        return SharedPrefsUtils.getInstance().contains(KEY_FONT_SIZE) ? SharedPrefsUtils.getInstance().getInt(KEY_FONT_SIZE) : 16;
    }

    public void setFontSize(int fontSize) {
        SharedPrefsUtils.getInstance().put(KEY_FONT_SIZE, fontSize);
    }

    public boolean isNightMode() {
        // The setting is stored as the text "true" or "false"; anything else, including no saved
        // value, reads as day mode.
        return "true".equals(SharedPrefsUtils.getInstance().getString(KEY_NIGHT_MODE));
    }

    public void setNightMode(boolean nightMode) {
        SharedPrefsUtils.getInstance().putString(KEY_NIGHT_MODE, String.valueOf(nightMode));
    }

    /**
     * 1 when the live tab is on (a build setting: R.integer.base_liveable).
     */
    public int getLiveable() {
        return getResources().getInteger(R.integer.base_liveable);
    }

    /**
     * The image of the QR code that leads to the app (a setting: R.string.base_qr_code).
     */
    public String getQrCode() {
        return getString(R.string.base_qr_code);
    }

    /**
     * When the app started, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getStartTimeText() {
        return startTimeText;
    }
}
