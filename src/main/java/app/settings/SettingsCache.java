/*
 * Hands out one ConfigSource per package name, backed by PackagePreferences. The instance is
 * created on first request and reused for every later request with the same package name.
 */
package app.settings;

import configcore.ConfigSource;
import configimpl.PackagePreferences;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class SettingsCache implements ConfigSource {
    // one shared instance per package name
    private static final Map instances = new HashMap();
    /**
     * Guards every read and write of instances, so two threads cannot create two instances for one
     * package.
     */
    private static final Object lock = new Object();

    /**
     * Uses the application context when there is one, and the given context when
     * getApplicationContext returns null.
     */
    public static SettingsCache fromContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return forPackage(context, context.getPackageName());
    }

    /**
     * The lookup and the creation share one synchronized block. The context is used only when no
     * instance exists yet for packageName.
     */
    public static SettingsCache forPackage(Context context, String packageName) {
        SettingsCache settingsCache;
        synchronized (lock) {
            settingsCache = (SettingsCache) instances.get(packageName);
            if (settingsCache == null) {
                settingsCache = new PackagePreferences(context, packageName);
                instances.put(packageName, settingsCache);
            }
        }
        return settingsCache;
    }
}
