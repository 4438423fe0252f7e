/*
 * Formats yuan prices for display.
 */
package cmj.baselibrary.util;

import java.util.Locale;

/**
 * Prices in yuan.
 */
public class PriceUtils {
    /** Two decimals: 12.5 gives "12.50". */
    public static String format(float price) {
        // Locale.US keeps a dot as the decimal mark whatever the device language.
        return String.format(Locale.US, "%.2f", price);
    }
}
