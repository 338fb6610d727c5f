/*
 * Holds labels for the Sport/Oświadczenia screen, each made once by LabelFactory.label and
 * returned by getters on INSTANCE.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class DeclarationLabels {

    public static final DeclarationLabels INSTANCE = new DeclarationLabels();

    public static final int $stable = 8;

    /**
     * All three share the Sport/Oświadczenia prefix and differ only in the final segment.
     */
    private static final DashboardAction.ActionType downloadDocumentLabel = label("Sport/Oświadczenia/Pobierz dokument");
    private static final DashboardAction.ActionType acceptLabel = label("Sport/Oświadczenia/Akceptuję");
    private static final DashboardAction.ActionType backLabel = label("Sport/Oświadczenia/Cofnij");

    private DeclarationLabels() {
    }

    public final DashboardAction.ActionType getAcceptLabel() {
        return acceptLabel;
    }

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    /**
     * Named shorter than its field, downloadDocumentLabel, but returns that same object.
     */
    public final DashboardAction.ActionType getDownloadLabel() {
        return downloadDocumentLabel;
    }
}
