/*
 * Holds labels for the Sport/Moje abonamenty screen, each made once by LabelFactory.label at class
 * initialization and returned by getters on INSTANCE.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class MySubscriptionsLabels {

    /**
     * Static fields initialize in textual order, so INSTANCE exists before the labels; the empty
     * constructor does not read them.
     */
    public static final MySubscriptionsLabels INSTANCE = new MySubscriptionsLabels();

    public static final int $stable = 8;

    private static final DashboardAction.ActionType infoLabel = label("Sport/Moje abonamenty/Informacje");
    private static final DashboardAction.ActionType addPhotoLabel = label("Sport/Moje abonamenty/Dodaj zdjęcie");
    /**
     * Same final segments as the take-photo and library labels in AddPhotoLabels, but a different
     * middle segment, so these are separate labels.
     */
    private static final DashboardAction.ActionType takePhotoLabel = label("Sport/Moje abonamenty/Zrób zdjęcie");
    private static final DashboardAction.ActionType chooseFromLibraryLabel = label("Sport/Moje abonamenty/Wybierz z biblioteki");
    /**
     * Change and remove photo labels share the prefix and differ only in the last segment.
     */
    private static final DashboardAction.ActionType changePhotoLabel = label("Sport/Moje abonamenty/Zmień zdjęcie");
    private static final DashboardAction.ActionType removePhotoLabel = label("Sport/Moje abonamenty/Usuń zdjęcie");
    /**
     * cancelLabel and backLabel are separate: Anuluj and Cofnij end different paths.
     */
    private static final DashboardAction.ActionType cancelLabel = label("Sport/Moje abonamenty/Anuluj");
    private static final DashboardAction.ActionType backLabel = label("Sport/Moje abonamenty/Cofnij");

    private MySubscriptionsLabels() {
    }

    public final DashboardAction.ActionType getCancelLabel() {
        return cancelLabel;
    }

    public final DashboardAction.ActionType getChangePhotoLabel() {
        return changePhotoLabel;
    }

    public final DashboardAction.ActionType getRemovePhotoLabel() {
        return removePhotoLabel;
    }

    public final DashboardAction.ActionType getInfoLabel() {
        return infoLabel;
    }

    public final DashboardAction.ActionType getAddPhotoLabel() {
        return addPhotoLabel;
    }

    public final DashboardAction.ActionType getTakePhotoLabel() {
        return takePhotoLabel;
    }

    public final DashboardAction.ActionType getChooseFromLibraryLabel() {
        return chooseFromLibraryLabel;
    }
}
