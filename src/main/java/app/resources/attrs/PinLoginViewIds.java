/*
 * Copies the R.id values used by the login and pairing screens into static int fields, so their
 * code reaches views, fragment containers and navigation actions through this one holder. Every
 * field name matches its R.id name exactly, and each value is read straight from R. An id dropped
 * from the resources therefore stops this class from compiling instead of failing at run time.
 */
package app.resources.attrs;

import pl.jalralin.moje.R;

/** View, container and navigation-action ids of the login and pairing screens, under the names their code uses. */
public final class PinLoginViewIds {
    /**
     * Private and empty, so the holder is never instantiated; only its fields are read.
     */
    private PinLoginViewIds() {
    }

    /**
     * Each field reads a different R.id name, so no two fields here share a value and any of them
     * can be compared against a view or action id without ambiguity.
     */
    public static final int actionRegulationsToNext = R.id.actionRegulationsToNext;
    public static final int actionToCongratulations = R.id.actionToCongratulations;
    public static final int actionToPinConfirmation = R.id.actionToPinConfirmation;
    public static final int actionToPinSet = R.id.actionToPinSet;
    public static final int actionToRegulationsFragment = R.id.actionToRegulationsFragment;
    public static final int codeContainer = R.id.codeContainer;
    public static final int confirmButton = R.id.confirmButton;
    public static final int congratulationBarrier = R.id.congratulationBarrier;
    public static final int congratulationTitleText = R.id.congratulationTitleText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int continueButton = R.id.continueButton;
    public static final int decorImageBottom = R.id.decorImageBottom;
    public static final int footerLayout = R.id.footerLayout;
    public static final int forgotPasswordText = R.id.forgotPasswordText;
    public static final int formLayout = R.id.formLayout;
    public static final int headerImage = R.id.headerImage;
    public static final int headerText = R.id.headerText;
    public static final int loginFormLayout = R.id.loginFormLayout;
    public static final int loginGroup = R.id.loginGroup;
    public static final int loginSubtitleText = R.id.loginSubtitleText;
    public static final int logoImage = R.id.logoImage;
    public static final int messageText = R.id.messageText;
    /**
     * pairFragmentContainer and pinLoginFragmentContainer further down are separate ids, so code
     * that places or finds a fragment must use the container its own layout declares.
     */
    public static final int pairFragmentContainer = R.id.pairFragmentContainer;
    public static final int passwordEditText = R.id.passwordEditText;
    public static final int passwordErrorText = R.id.passwordErrorText;
    public static final int passwordInputLayout = R.id.passwordInputLayout;
    public static final int passwordLabel = R.id.passwordLabel;
    public static final int pinEditText = R.id.pinEditText;
    public static final int pinHintText = R.id.pinHintText;
    public static final int pinInputLayout = R.id.pinInputLayout;
    public static final int pinLoginFragmentContainer = R.id.pinLoginFragmentContainer;
    /**
     * From pinCode onward the fields leave alphabetical order; the order has no effect, because
     * every use goes through the field name.
     */
    public static final int pinCode = R.id.pinCode;
    public static final int loginButton = R.id.loginButton;
    public static final int biometricLogin = R.id.biometricLogin;
    public static final int forgetPasswordButton = R.id.forgetPasswordButton;
    public static final int screenDescriptionText = R.id.screenDescriptionText;
    public static final int screenTitleText = R.id.screenTitleText;
    public static final int smsEditText = R.id.smsEditText;
    public static final int smsInputLayout = R.id.smsInputLayout;
    public static final int smsProgressBar = R.id.smsProgressBar;
    public static final int smsTimerText = R.id.smsTimerText;
    public static final int smsTitleText = R.id.smsTitleText;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int successIcon = R.id.successIcon;
    public static final int titleText = R.id.titleText;
    public static final int usernameEditText = R.id.usernameEditText;
    public static final int usernameInputLayout = R.id.usernameInputLayout;
    public static final int usernameLabel = R.id.usernameLabel;
}
