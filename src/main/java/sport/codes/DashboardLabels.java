/*
 * Holds sport dashboard navigation labels, each made once by LabelFactory.label at class
 * initialization and read through getters on INSTANCE.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class DashboardLabels {

    public static final DashboardLabels INSTANCE = new DashboardLabels();

    public static final int $stable = 8;

    /**
     * Same Sport/Dashboard prefix as DashboardActionLabels, but separate objects built by separate
     * label calls.
     */
    private static final DashboardAction.ActionType findClassesLabel = label("Sport/Dashboard/Znajdź swoje zajęcia");
    private static final DashboardAction.ActionType favouritesLabel = label("Sport/Dashboard/Ulubione");
    private static final DashboardAction.ActionType subscriptionsLabel = label("Sport/Dashboard/Abonamenty");

    private DashboardLabels() {
    }

    public final DashboardAction.ActionType getFavouritesLabel() {
        return favouritesLabel;
    }

    public final DashboardAction.ActionType getFindClassesLabel() {
        return findClassesLabel;
    }
}
