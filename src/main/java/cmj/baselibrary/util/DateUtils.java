/*
 * Parses server time text by trying a fixed list of patterns, and formats dates with Locale.CHINA.
 * formatDate and formatTime fall back to the raw text when it does not parse, and to "" for null.
 * A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
 */
package cmj.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss", or only the day) and as the screens show
 * them.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A server time, or null when it is none.
     */
    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        // Longest patterns come first because parse reads from the start and ignores trailing
        // text, so "yyyy-MM-dd" first would also accept a full time and lose the hour.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return null;
    }

    /**
     * A server time in the given pattern; the text itself when it is not a time.
     */
    public static String formatDate(String time, String pattern) {
        Date date = parseDate(time);
        // Example: "abc" comes back unchanged, null becomes "".
        return date == null ? (time == null ? "" : time) : format(date, pattern);
    }

    /**
     * How long ago a server time was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd this year, else
     * yyyy-MM-dd.
     */
    public static String formatTime(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative value here and so shows as 刚刚.
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division rounds down: 119 seconds ago shows as 1分钟前.
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        // Counts 24 to 48 hours back rather than the calendar day: 30 hours ago always shows as 昨天
        // with its HH:mm.
        if (ago < 2 * DAY) {
            return "昨天 " + format(date, "HH:mm");
        }
        // Compares the formatted years; a time more than two days ago but in the current year
        // shows as MM-dd.
        return format(date, format(date, "yyyy").equals(format(new Date(), "yyyy")) ? "MM-dd" : "yyyy-MM-dd");
    }
}
