/*
 * Holds pairing string resource ids as static ints under the names the pairing code reads.
 */
package app.resources.attrs;

import pl.jalralin.moje.R;

/** Texts of pairing: its exit, PIN and pair dialogs. */
public final class LoginStrings {
    /**
     * Private so the holder is never instantiated.
     */
    private LoginStrings() {
    }

    public static final int exit_description = R.string.pairing_exit_description;
    public static final int message_confirm_pin_code = R.string.pairing_confirm_pin_message;
    public static final int pairDialogTitle = R.string.pairing_dialog_title;
    public static final int tooltip_secure_pin_message = R.string.pairing_secure_pin_tooltip;
}
