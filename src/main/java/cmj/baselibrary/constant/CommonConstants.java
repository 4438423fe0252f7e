package cmj.baselibrary.constant;

/**
 * Keys shared by the modules.
 */
public class CommonConstants {
    /** Bundle and intent key of a screen's or dialog's data. */
    public static final String KEY_DATA = "key_data";
    /** Preference key of the news columns as the server last gave them (JSON). */
    public static final String KEY_CHANNEL = "key_channel";
    /** Preference key of the news columns as the user edited them (JSON). */
    public static final String KEY_CHANNEL_EDIT = "key_channel_edit";
}
