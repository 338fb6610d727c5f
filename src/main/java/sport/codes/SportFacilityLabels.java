/*
 * Holds labels for the Sport/Obiekt sportowy screen, each made once by LabelFactory.label at class
 * initialization.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class SportFacilityLabels {

    public static final SportFacilityLabels INSTANCE = new SportFacilityLabels();

    public static final int $stable = 8;

    /**
     * The fields are public, so they can be read directly or through getters on INSTANCE; both
     * give the same object.
     */
    public static final DashboardAction.ActionType generateCodeLabel = label("Sport/Obiekt sportowy/Generuj kod");
    public static final DashboardAction.ActionType addFavouriteLabel = label("Sport/Obiekt sportowy/Dodaj do ulubionych");
    public static final DashboardAction.ActionType removeFavouriteLabel = label("Sport/Obiekt sportowy/Usuń z ulubionych");
    /**
     * phoneLabel, websiteLabel and mapLabel share the prefix and end in Telefon, Strona www and
     * Mapa.
     */
    public static final DashboardAction.ActionType phoneLabel = label("Sport/Obiekt sportowy/Telefon");
    public static final DashboardAction.ActionType websiteLabel = label("Sport/Obiekt sportowy/Strona www");
    public static final DashboardAction.ActionType mapLabel = label("Sport/Obiekt sportowy/Mapa");
    /**
     * No getter returns infoLabel, so callers reach it through the public field.
     */
    public static final DashboardAction.ActionType infoLabel = label("Sport/Obiekt sportowy/Informacje");
    /**
     * backLabel ends in Cofnij, like the back labels of the other screens, but its own middle
     * segment keeps it apart.
     */
    public static final DashboardAction.ActionType backLabel = label("Sport/Obiekt sportowy/Cofnij");

    private SportFacilityLabels() {
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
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

    public final DashboardAction.ActionType getMapLabel() {
        return mapLabel;
    }

    public final DashboardAction.ActionType getPhoneLabel() {
        return phoneLabel;
    }

    public final DashboardAction.ActionType getWebsiteLabel() {
        return websiteLabel;
    }
}
