/*
 * Produces random identifiers from one shared SecureRandom.
 */
package requestauth;

import android.util.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class RandomUtil {
    public static final SecureRandom random = new SecureRandom();

    public static String randomString() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // nextInt(62) yields indices 0..61, so every one of the 62 alphanumerics can occur.
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    public static String randomToken() {
        // 130 random bits rendered in base 32, then Base64-encoded with the trailing line
        // terminator trimmed.
        return Base64.encodeToString(new BigInteger(130, random).toString(32).getBytes(), 0).trim();
    }
}
