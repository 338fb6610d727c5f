/*
 * Builds analytics events for the PIN setting step of pairing: taps become ActionType, and the
 * warning about an easy PIN becomes DialogShown.
 */
package app.analytics2

/** The user's taps on the PIN setting screen of pairing. */
object PinAnalytics {
    fun nextClicked(): DashboardAction = DashboardAction.ActionType("Nadaj PIN - dalej")
    fun securePinInfoClicked(): DashboardAction = DashboardAction.ActionType("Nadaj PIN - bezpieczny PIN")
    fun pinUnsafeShown(): DashboardAction = DashboardAction.DialogShown("Nadaj PIN - PIN łatwy do odgadnięcia")
    fun backPressed(): DashboardAction = DashboardAction.ActionType("Nadaj PIN - wstecz")

    /**
     * The dialog's confirm tap is an ActionType, separate from the DialogShown event sent when it
     * appeared.
     */
    object Dialog {
        fun confirmed(): DashboardAction = DashboardAction.ActionType("Nadaj PIN - rozumiem")
    }
}
