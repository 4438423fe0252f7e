/*
 * Encrypts a string with DES and returns Base64 text for the app's web pages.
 */
package cmj.baselibrary.network;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The cipher the web pages of the app expect their cookies in.
 */
public class Algorithm {
    /**
     * DES (ECB, PKCS5 padding) of data's UTF-8 bytes under the first 8 bytes of key, in Base64.
     */
    public static String DesEncrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if the key's
        // UTF-8 bytes are fewer than 8.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        // NO_WRAP keeps the Base64 on one line, with no line breaks that would split a cookie
        // value.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
