/*
 * Exposes the string resource ids of the SMS pairing step as static ints, under the names that
 * step uses.
 */
package app.resources.attrs;

import pl.jalralin.moje.R;

/** Texts of the SMS code step of pairing. */
public final class StringIds {
    /**
     * Private; the class is not instantiated.
     */
    private StringIds() {
    }

    public static final int code_cannot_be_send = R.string.pairing_code_cannot_be_sent;
    public static final int exit_pairing = R.string.pairing_exit;
    public static final int resend_sms = R.string.pairing_resend_sms;
    public static final int sending = R.string.pairing_sending;
}
