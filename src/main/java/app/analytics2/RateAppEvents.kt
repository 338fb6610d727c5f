package app.analytics2

/** The user's taps in the feedback sheet of the rate-the-app screen. */
object RateAppEvents {
    object Dialog {
        fun rate(): DashboardAction = DashboardAction.ActionType("Ekran oceny 2 - wyślij")
        fun dialogDismiss(): DashboardAction = DashboardAction.ActionType("Ekran oceny 2 - zamknij")
    }
}
