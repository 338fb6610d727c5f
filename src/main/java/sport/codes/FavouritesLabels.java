/*
 * Holds labels for the Sport/Ulubione screen, each made once by LabelFactory.label when the class
 * initializes.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class FavouritesLabels {

    public static final FavouritesLabels INSTANCE = new FavouritesLabels();

    public static final int $stable = 8;

    /**
     * Public fields, so callers may read them directly or through getters on INSTANCE; both routes
     * return the same object.
     */
    public static final DashboardAction.ActionType generateCodeLabel = label("Sport/Ulubione/Generuj kod");
    public static final DashboardAction.ActionType addFavouriteLabel = label("Sport/Ulubione/Dodaj do ulubionych");
    public static final DashboardAction.ActionType removeFavouriteLabel = label("Sport/Ulubione/Usuń z ulubionych");
    /**
     * Each label here repeats an action of other label classes but with the Ulubione segment, so
     * none is the same object as theirs.
     */
    public static final DashboardAction.ActionType backLabel = label("Sport/Ulubione/Cofnij");
    public static final DashboardAction.ActionType findClassesLabel = label("Sport/Ulubione/Znajdź swoje zajęcia");

    private FavouritesLabels() {
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    public final DashboardAction.ActionType getRemoveFavouriteLabel() {
        return removeFavouriteLabel;
    }

    public final DashboardAction.ActionType getFindClassesLabel() {
        return findClassesLabel;
    }

    public final DashboardAction.ActionType getGenerateCodeLabel() {
        return generateCodeLabel;
    }

    public final DashboardAction.ActionType getAddFavouriteLabel() {
        return addFavouriteLabel;
    }
}
