/*
 * Holds labels for the Sport/Szczegóły usługi screen, each made once by LabelFactory.label at
 * class initialization; getters on INSTANCE return the generate code and favourite ones.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class ServiceDetailsLabels {

    public static final ServiceDetailsLabels INSTANCE = new ServiceDetailsLabels();

    public static final int $stable = 8;

    /**
     * These repeat dashboard and favourites actions under the Szczegóły usługi segment, so each is
     * a separate object.
     */
    private static final DashboardAction.ActionType generateCodeLabel = label("Sport/Szczegóły usługi/Generuj kod");
    private static final DashboardAction.ActionType addFavouriteLabel = label("Sport/Szczegóły usługi/Dodaj do ulubionych");
    private static final DashboardAction.ActionType removeFavouriteLabel = label("Sport/Szczegóły usługi/Usuń z ulubionych");
    private static final DashboardAction.ActionType closeLabel = label("Sport/Szczegóły usługi/x");

    private ServiceDetailsLabels() {
    }

    public final DashboardAction.ActionType getAddFavouriteLabel() {
        return addFavouriteLabel;
    }

    public final DashboardAction.ActionType getRemoveFavouriteLabel() {
        return removeFavouriteLabel;
    }

    public final DashboardAction.ActionType getGenerateCodeLabel() {
        return generateCodeLabel;
    }
}
