package app.logging;

import android.text.TextUtils;

public abstract class PlatformConfig {
    private static String platform = "pl";

    /**
     * @return the configured platform code, or "pl" when it is empty.
     */
    public static String getPlatform() {
        // TextUtils.isEmpty covers both null and the empty string, so either one yields "pl".
        return !TextUtils.isEmpty(PlatformConfig.platform) ? platform : "pl";
    }
}
