/*
 * Singleton that tells whether a nullable HTTP status code falls in the 4xx client-error range;
 * null never counts as one.
 */
package net.ellazo;

import java.net.HttpURLConnection;

import kotlin.ranges.IntRange;

public final class ClientErrorChecker {
    public static final ClientErrorChecker INSTANCE = new ClientErrorChecker();

    private ClientErrorChecker() {
    }

    public final boolean isClientError(Integer num) {
        // IntRange bounds are inclusive, so 400 and 499 match, while 399 and 500 do not.
        IntRange errorRange = new IntRange(HttpURLConnection.HTTP_BAD_REQUEST, 499);
        return num != null && errorRange.contains(num);
    }
}
