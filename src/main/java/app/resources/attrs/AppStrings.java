/*
 * Exposes the login screen's string resource ids as static int fields, so code refers to them by
 * these names.
 */
package app.resources.attrs;

import pl.jalralin.moje.R;

/** Texts of the PIN login screen. */
public final class AppStrings {
    /**
     * No instances are made; the static fields are the only members used.
     */
    private AppStrings() {
    }

    public static final int dontRememberPinMessage = R.string.login_dont_remember_pin_message;
    public static final int invalidCredentialsError = R.string.login_invalid_pin;
    public static final int sessionErrorMessage = R.string.login_biometric_not_recognised;
    public static final int unauthorizedDeviceMessage = R.string.login_unauthorized_device;
    public static final int wrongPinMessage = R.string.login_wrong_pin_third_try;
}
