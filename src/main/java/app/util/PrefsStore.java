/*
 * Typed get and put helpers that all go through one lazily created, process-wide SharedPreferences
 * instance; writes use apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides the "ucs.sdk" {@link SharedPreferences}
 * from the Device Protected Storage Context.
 */
public abstract class PrefsStore {

    private static SharedPreferences prefs = null;

    /**
     * synchronized so that concurrent first calls create the instance only once. The context
     * passed on the first call is the one used, and later contexts are ignored.
     */
    public static synchronized SharedPreferences getPrefs(Context c) {

        if (null == prefs) {

            // Device-protected storage stays readable before the user unlocks the device, unlike
            // the default credential-protected storage.
            Context safeContext = c.createDeviceProtectedStorageContext();
            prefs = safeContext.getSharedPreferences(
                "ucs.sdk",
                Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue, Context context) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(String key, int value, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
