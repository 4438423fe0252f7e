/*
 * Validates mainland mobile numbers against one precompiled pattern.
 */
package cmj.baselibrary.util;

import java.util.regex.Pattern;

/**
 * Checks phone numbers.
 */
public class PhoneUtil {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** Whether text is a mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(CharSequence text) {
        // trim allows surrounding spaces, while matches needs the whole rest to fit, so a twelfth
        // digit fails.
        return text != null && MOBILE.matcher(text.toString().trim()).matches();
    }
}
