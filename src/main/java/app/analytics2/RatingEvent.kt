package app.analytics2

/** The user's choices on the rate-the-app screen and its thank-you dialog. */
object RatingEvent {
    object Choice {
        fun great(): DashboardAction = DashboardAction.ActionType("Ekran oceny - świetna")
        fun later(): DashboardAction = DashboardAction.ActionType("Ekran oceny - później")
        fun couldBeBetter(): DashboardAction = DashboardAction.ActionType("Ekran oceny - mogłaby być lepsza")
    }

    object Thanks {
        fun dismissed(): DashboardAction = DashboardAction.ActionType("Ekran oceny - podziękowanie - zamknij")
    }
}
