/*
 * Holds labels for the sport onboarding screens, each made once by LabelFactory.label and returned
 * by getters on INSTANCE.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class OnboardingLabels {

    public static final OnboardingLabels INSTANCE = new OnboardingLabels();

    public static final int $stable = 8;

    /**
     * nextLabel, backLabel and unavailableLabel share the Sport/Onboarding prefix.
     */
    private static final DashboardAction.ActionType nextLabel = label("Sport/Onboarding/Dalej");
    private static final DashboardAction.ActionType backLabel = label("Sport/Onboarding/Cofnij");
    private static final DashboardAction.ActionType unavailableLabel = label("Sport/Onboarding/Usługa niedostępna");
    /**
     * The only label here under Sport/Koniec onboardingu, a different screen segment from the
     * others.
     */
    private static final DashboardAction.ActionType goToAppLabel = label("Sport/Koniec onboardingu/Przejdź do aplikacji");

    private OnboardingLabels() {
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    public final DashboardAction.ActionType getGoToAppLabel() {
        return goToAppLabel;
    }

    public final DashboardAction.ActionType getNextLabel() {
        return nextLabel;
    }

    public final DashboardAction.ActionType getUnavailableLabel() {
        return unavailableLabel;
    }
}
