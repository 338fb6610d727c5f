/*
 * Holds the string resource ids of the biometric login prompt as compile-time int constants, so
 * Java and Kotlin callers read them without an instance.
 */
package strings;

import pl.jalralin.moje.R;

/** Texts of turning on biometric login. */
public final class BiometricStrings {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private BiometricStrings() {
    }

    public static final int getAuthenticationFailed = R.string.biometric_authentication_failed;
    public static final int getButtonLabel = R.string.biometric_button_label;
    public static final int getConfirmLabel = R.string.biometric_confirm_label;
    public static final int getMessageLabel = R.string.biometric_message_label;
    public static final int getSubtitleLabel = R.string.biometric_subtitle_label;
    public static final int getSuccessDescription = R.string.biometric_success_description;
    public static final int getTitleLabel = R.string.biometric_title_label;
}
