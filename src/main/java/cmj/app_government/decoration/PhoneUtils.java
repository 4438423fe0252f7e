package cmj.app_government.decoration;

/**
 * Checks of phone numbers.
 */
public class PhoneUtils {
    /** A mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
