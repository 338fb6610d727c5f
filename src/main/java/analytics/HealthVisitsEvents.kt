/*
 * Builds the ActionType analytics events for the health visits list's cancel, calendar and list
 * dialogs. Each call returns a new DashboardAction whose target is a fixed label. DashboardAction
 * has no equals override, so two calls give equal labels but distinct objects.
 */
package analytics

import app.analytics2.DashboardAction

/** The health visits list's dialogs and buttons that the user taps. */
class HealthVisitsEvents {
    /**
     * Because the companion is named Factory, Java reaches these through
     * HealthVisitsEvents.Factory, while Kotlin calls them on HealthVisitsEvents directly.
     */
    companion object Factory {
        fun cancelErrorClose(): DashboardAction = DashboardAction.ActionType("Wizyty - błąd odwołania - zamknij")
        /**
         * The confirm and dismiss events of one dialog share a label prefix and differ only in the
         * last part.
         */
        fun cancelVisitConfirm(): DashboardAction = DashboardAction.ActionType("Wizyty - odwołaj wizytę - tak")
        fun cancelVisitDismiss(): DashboardAction = DashboardAction.ActionType("Wizyty - odwołaj wizytę - zamknij")
        fun noCalendarConfirm(): DashboardAction = DashboardAction.ActionType("Wizyty - brak kalendarza - tak")
        fun noCalendarDismiss(): DashboardAction = DashboardAction.ActionType("Wizyty - brak kalendarza - zamknij")
        fun visitCancelledClose(): DashboardAction = DashboardAction.ActionType("Wizyty - wizyta odwołana - zamknij")
        fun calendarEventRemovedClose(): DashboardAction = DashboardAction.ActionType("Wizyty - usunięto z kalendarza - zamknij")
        fun visitsListButtonClick(): DashboardAction = DashboardAction.ActionType("Wizyty - wszystkie wizyty")
        fun addToCalendarConfirm(): DashboardAction = DashboardAction.ActionType("Wizyty - dodaj do kalendarza - tak")
        fun addToCalendarDismiss(): DashboardAction = DashboardAction.ActionType("Wizyty - dodaj do kalendarza - zamknij")
        /**
         * The label carries no calendar identity; it is the same whichever calendar was picked.
         */
        fun calendarChosen(): DashboardAction = DashboardAction.ActionType("Wizyty - wybrano kalendarz")
        fun calendarChoiceDismiss(): DashboardAction = DashboardAction.ActionType("Wizyty - wybór kalendarza - zamknij")
        fun calendarEventAddedClose(): DashboardAction = DashboardAction.ActionType("Wizyty - dodano do kalendarza - zamknij")
    }
}
