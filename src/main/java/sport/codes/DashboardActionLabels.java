/*
 * Holds analytics action labels for the sport dashboard, each made once by LabelFactory.label at
 * class initialization and returned by getters on the INSTANCE singleton.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class DashboardActionLabels {

    public static final DashboardActionLabels INSTANCE = new DashboardActionLabels();

    public static final int $stable = 8;

    /**
     * Being set once when the class loads, this field hands every getter call the same object.
     */
    private static final DashboardAction.ActionType generateCodeLabel = label("Sport/Dashboard/Generuj kod");
    /**
     * The Dashboard path segment keeps these favourite labels apart from the same actions in
     * FavouritesLabels, ServiceDetailsLabels and SportFacilityLabels.
     */
    private static final DashboardAction.ActionType addFavouriteLabel = label("Sport/Dashboard/Dodaj do ulubionych");
    private static final DashboardAction.ActionType removeFavouriteLabel = label("Sport/Dashboard/Usuń z ulubionych");
    private static final DashboardAction.ActionType expandAllLabel = label("Sport/Dashboard/Rozwiń wszystkie");
    private static final DashboardAction.ActionType collapseLabel = label("Sport/Dashboard/Zwiń");

    private DashboardActionLabels() {
    }

    public final DashboardAction.ActionType getRemoveFavouriteLabel() {
        return removeFavouriteLabel;
    }

    public final DashboardAction.ActionType getGenerateCodeLabel() {
        return generateCodeLabel;
    }

    public final DashboardAction.ActionType getAddFavouriteLabel() {
        return addFavouriteLabel;
    }
}
