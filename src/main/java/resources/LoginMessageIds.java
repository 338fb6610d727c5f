package resources;

import pl.jalralin.moje.R;

/** The messages of the SMS code step of pairing. */
public abstract class LoginMessageIds {
    static final public int codeRequired = R.string.login_sms_code_required;
    static final public int codeIncomplete = R.string.login_sms_code_incomplete;
    static final public int resendTooSoon = R.string.login_sms_resend_too_soon;
    static final public int smsSent = R.string.login_sms_sent;
}
