/*
 * Holds analytics action labels for two add-photo screens, built once by LabelFactory.label when
 * the class initializes and handed out by getters on the INSTANCE singleton.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class AddPhotoLabels {

    /**
     * Static initializers run in textual order, so INSTANCE exists before the labels below; a
     * constructor that read them would see null.
     */
    public static final AddPhotoLabels INSTANCE = new AddPhotoLabels();

    public static final int $stable = 8;

    /**
     * The text ends with a space, which label passes on unchanged.
     */
    private static final DashboardAction.ActionType addLabel = label("Sport/Dodaj zdjęcie 1/Dodaj ");
    private static final DashboardAction.ActionType notNowLabel = label("Sport/Dodaj zdjęcie 1/Nie teraz");
    private static final DashboardAction.ActionType backLabel = label("Sport/Dodaj zdjęcie 1/Cofnij");
    /**
     * The 2 in this path separates these two labels from the screen 1 labels above.
     */
    private static final DashboardAction.ActionType takePhotoLabel = label("Sport/Dodaj zdjęcie 2/Zrób zdjęcie");
    private static final DashboardAction.ActionType chooseFromLibraryLabel = label("Sport/Dodaj zdjęcie 2/Wybierz z biblioteki");

    private AddPhotoLabels() {
    }

    public final DashboardAction.ActionType getAddLabel() {
        return addLabel;
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    public final DashboardAction.ActionType getTakePhotoLabel() {
        return takePhotoLabel;
    }

    public final DashboardAction.ActionType getChooseFromLibraryLabel() {
        return chooseFromLibraryLabel;
    }

    public final DashboardAction.ActionType getNotNowLabel() {
        return notNowLabel;
    }
}
