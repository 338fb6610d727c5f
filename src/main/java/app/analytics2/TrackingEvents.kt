/*
 * Builds ActionType events with fixed labels for the SMS code step of pairing; the nested Dialog
 * object covers the two buttons of its dialog.
 */
package app.analytics2

/** The user's taps on the SMS code screen of device pairing. */
object TrackingEvents {
    fun backClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - wstecz")
    fun nextClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - dalej")
    fun noSmsClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - nie dostałem SMS-a")
    fun resendClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - wyślij ponownie")

    /**
     * These labels add a dialog part to the screen's prefix, so they stay apart from the screen's
     * own taps.
     */
    object Dialog {
        fun dismissClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - dialog - zamknij")
        fun openSiteClicked(): DashboardAction = DashboardAction.ActionType("Kod SMS - dialog - przejdź na stronę")
    }
}
