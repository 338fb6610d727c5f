/*
 * Maps the messages for setting and confirming a PIN to string resource ids held as static ints.
 */
package app.resources.attrs;

import pl.jalralin.moje.R;

/** Texts of setting and confirming the PIN. */
public final class PinStringIds {
    /**
     * Private so no instance is created; only the static fields are used.
     */
    private PinStringIds() {
    }

    public static final int pinMismatchError = R.string.pin_mismatch_error;
    public static final int pinMismatchSubtitle = R.string.pin_mismatch_subtitle;
    public static final int pinTooShortError = R.string.pin_too_short_error;
    public static final int pinUnsafeDialogMessage = R.string.pin_unsafe_message;
    public static final int securePinDialogMessage = R.string.pin_secure_message;
}
