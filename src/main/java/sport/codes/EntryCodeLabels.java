/*
 * Holds labels for the Sport/Kod wejścia screens: template builds the two ScreenShown titles and
 * label the four ActionType labels, each once at class initialization, and getters on INSTANCE
 * return them.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;
import static sport.codes.LabelFactory.template;

import app.analytics2.DashboardAction;

public final class EntryCodeLabels {

    public static final EntryCodeLabels INSTANCE = new EntryCodeLabels();

    public static final int $stable = 8;

    /**
     * Placed above the fields, but INSTANCE is still created before them, as static initializers
     * run in textual order.
     */
    private EntryCodeLabels() {
    }

    private static final DashboardAction.ScreenShown entryCodeTitle = template("Sport/Kod wejścia");
    private static final DashboardAction.ActionType regenerateExpiredLabel = label("Sport/Kod wejścia/Kod wygasł/Generuj ponownie");
    /**
     * Unlike its neighbours, this path sits under Sport/Konto podrzędne instead of Sport/Kod
     * wejścia.
     */
    private static final DashboardAction.ActionType forwardSmsLabel = label("Sport/Konto podrzędne/Przekaż kod SMS");
    private static final DashboardAction.ScreenShown errorTitle = template("Sport/Kod wejścia/Błąd");
    /**
     * Extends errorTitle's path by one segment, while regenerateExpiredLabel uses a different
     * middle segment, so the two regenerate labels stay distinct.
     */
    private static final DashboardAction.ActionType regenerateErrorLabel = label("Sport/Kod wejścia/Błąd/Generuj ponownie");
    private static final DashboardAction.ActionType backLabel = label("Sport/Kod wejścia/Cofnij");

    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    public final DashboardAction.ActionType getRegenerateExpiredLabel() {
        return regenerateExpiredLabel;
    }

    public final DashboardAction.ActionType getRegenerateErrorLabel() {
        return regenerateErrorLabel;
    }

    public final DashboardAction.ScreenShown getErrorTitle() {
        return errorTitle;
    }

    public final DashboardAction.ScreenShown getEntryCodeTitle() {
        return entryCodeTitle;
    }

    public final DashboardAction.ActionType getForwardSmsLabel() {
        return forwardSmsLabel;
    }
}
