/*
 * Reads and writes settings in a private SharedPreferences file, which by default is the one named
 * by DEFAULT_NAME. getInstance builds a new wrapper on every call, so instances share nothing but
 * the underlying file. Readers go through getAll and convert whatever type is stored, so a value
 * put as an int can still be read as text, and the reverse. Every write uses apply, which changes
 * the in-memory values at once and saves to disk later.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import cmj.baselibrary.common.BaseApplication;

/**
 * Key-value settings kept in the app's shared preferences.
 */
public class SharedPrefsUtils {
    private static final String DEFAULT_NAME = "zyrm";
    private final SharedPreferences preferences;

    private SharedPrefsUtils(String name) {
        // Opens the file through BaseApplication's instance, so callers pass no context; that
        // instance must already exist.
        preferences = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SharedPrefsUtils getInstance(String name) {
        return new SharedPrefsUtils(name);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The value as text, whatever type it was stored as; null when absent.
     */
    public String getString(String key) {
        Object value = preferences.getAll().get(key);
        // Returns the value as stored, turned to text: an int 5 gives "5" and a boolean true gives
        // "true".
        return value == null ? null : String.valueOf(value);
    }

    public String get(String key) {
        return getString(key);
    }

    /**
     * The value as a number, whatever type it was stored as; 0 when absent or not a number.
     */
    public int getInt(String key) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Number) {
            // Stored numbers of any type come back through intValue, so a float 4.9 gives 4 and a
            // long beyond the int range wraps.
            return ((Number) value).intValue();
        }
        try {
            // Stored text such as "42" is parsed; "4.2" or "abc" throws NumberFormatException,
            // which ends as 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Stores ints, longs, booleans and floats with their own type and anything else as text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and other objects are stored as String.valueOf text, which getInt can still
            // parse back when it holds an integer; putString with null removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
