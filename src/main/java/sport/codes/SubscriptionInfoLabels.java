/*
 * Holds the single back label for the Sport/Informacje o abonamencie screen, made once at class
 * initialization and returned through INSTANCE.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class SubscriptionInfoLabels {

    public static final SubscriptionInfoLabels INSTANCE = new SubscriptionInfoLabels();

    public static final int $stable = 8;

    private static final DashboardAction.ActionType backLabel = label("Sport/Informacje o abonamencie/Cofnij");

    private SubscriptionInfoLabels() {
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }
}
