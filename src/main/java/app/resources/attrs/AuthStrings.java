package app.resources.attrs;

import pl.jalralin.moje.R;

/** Texts of the password step of pairing. */
public final class AuthStrings {
    private AuthStrings() {
    }

    public static final int dontRememberPasswordMessage = R.string.login_dont_remember_password_message;
    public static final int invalidCredentials = R.string.login_invalid_credentials;
}
