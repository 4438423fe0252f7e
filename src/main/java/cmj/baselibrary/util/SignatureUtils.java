/*
 * Computes a hex fingerprint of an installed package's first signing certificate with any
 * MessageDigest algorithm name. Every failure collapses to a null result.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The digest of an installed package's signing certificate.
 */
public class SignatureUtils {
    /**
     * The first signature's digest with the given algorithm ("SHA1", "MD5", ...), lower-case hex
     * without separators; null when the package or its signature can't be read.
     */
    public static String getSignature(Context context, String packageName, String algorithm) {
        try {
            // A package that isn't installed throws NameNotFoundException here, which the catch
            // below turns into null.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes to two hex digits, so the byte 0x9a
                // prints as "9a" and 0x05 prints as "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown algorithm name also ends here, as NoSuchAlgorithmException.
            return null;
        }
    }
}
