/*
 * Decides whether a Screen needs a logged-in user: six screens are open, while null and every
 * other screen require authentication.
 */
package app.navigation3;

public abstract class ScreenRules {
    public static final boolean requiresAuthentication(Screen screen) {
        if (screen == null) {
            return true;
        }
        switch (screen) {
            case MESSAGES:
            case PROFILE:
            case PZU_POMOCNI_CLUB:
            case CONTACT_FOR_LOGIN:
            case WORK_WITH_US:
            case FORM_LIST:
                return false;
            default:
                return true;
        }
    }
}
