/*
 * Reformats a date string through DateUtils, using a day-only pattern or a day-and-minute pattern
 * as dayOnly selects.
 */
package cmj.app_square.util;

import cmj.baselibrary.util.DateUtils;

/**
 * The dates of the prizes: a day alone, or a day with its time.
 */
public class DateFormatter {
    public static String format(String time, boolean dayOnly) {
        return DateUtils.formatDate(time, dayOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
    }
}
