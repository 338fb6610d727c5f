/*
 * Holds labels for the sport search screen and its results list, each made once by
 * LabelFactory.label at class initialization and returned by getters on INSTANCE, which together
 * cover every label field here.
 */
package sport.codes;

import static sport.codes.LabelFactory.label;

import app.analytics2.DashboardAction;

public final class SearchLabels {

    public static final SearchLabels INSTANCE = new SearchLabels();

    public static final int $stable = 8;

    /**
     * Most labels sit under Sport/Wyszukiwarka; the results labels further down use Sport/Wyniki
     * wyszukiwania instead.
     */
    private static final DashboardAction.ActionType filterLabel = label("Sport/Wyszukiwarka/Filtruj");
    private static final DashboardAction.ActionType searchLabel = label("Sport/Wyszukiwarka/Wyszukaj");
    private static final DashboardAction.ActionType locateLabel = label("Sport/Wyszukiwarka/Celownik");
    /**
     * The last segment is the literal x, kept exactly as written.
     */
    private static final DashboardAction.ActionType closeLabel = label("Sport/Wyszukiwarka/x");
    private static final DashboardAction.ActionType backLabel = label("Sport/Wyszukiwarka/Cofnij");
    /**
     * The two location labels add a fourth segment, Lokalizacja, before the choice.
     */
    private static final DashboardAction.ActionType allowLocationLabel = label("Sport/Wyszukiwarka/Lokalizacja/Pozwalaj");
    private static final DashboardAction.ActionType denyLocationLabel = label("Sport/Wyszukiwarka/Lokalizacja/Nie pozwalaj");
    private static final DashboardAction.ActionType objectInfoLabel = label("Sport/Wyszukiwarka/Informacje o obiekcie");
    /**
     * Collapse and expand results share a prefix and differ only in the last segment.
     */
    private static final DashboardAction.ActionType collapseResultsLabel = label("Sport/Wyniki wyszukiwania/Zwiń");
    private static final DashboardAction.ActionType expandResultsLabel = label("Sport/Wyniki wyszukiwania/Rozwiń");

    private SearchLabels() {
    }

    /**
     * Getters follow no particular order relative to the fields; each returns its field's single
     * object.
     */
    public final DashboardAction.ActionType getBackLabel() {
        return backLabel;
    }

    public final DashboardAction.ActionType getFilterLabel() {
        return filterLabel;
    }

    public final DashboardAction.ActionType getCollapseResultsLabel() {
        return collapseResultsLabel;
    }

    public final DashboardAction.ActionType getAllowLocationLabel() {
        return allowLocationLabel;
    }

    public final DashboardAction.ActionType getDenyLocationLabel() {
        return denyLocationLabel;
    }

    public final DashboardAction.ActionType getLocateLabel() {
        return locateLabel;
    }

    public final DashboardAction.ActionType getSearchLabel() {
        return searchLabel;
    }

    public final DashboardAction.ActionType getObjectInfoLabel() {
        return objectInfoLabel;
    }

    public final DashboardAction.ActionType getExpandResultsLabel() {
        return expandResultsLabel;
    }

    public final DashboardAction.ActionType getCloseLabel() {
        return closeLabel;
    }
}
