package app.util5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import java.util.UUID;

/**
 * The device as requests and pairing name it: an id made once per install and kept in the app's
 * preferences, and the model, maker and system of the build.
 */
public class DeviceInfo2 {

    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    private final SharedPreferences preferences;

    public DeviceInfo2(Context context) {
        preferences = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
    }

    public synchronized String getDeviceId() {
        String id = preferences.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
