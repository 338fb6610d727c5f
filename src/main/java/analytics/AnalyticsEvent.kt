package analytics

import app.analytics2.DashboardAction

/** The user's taps on the intro screen, as analytics actions. */
object AnalyticsEvent {
    fun activationTapped(): DashboardAction = DashboardAction.ActionType("Aktywuj aplikację")
    fun registerTapped(): DashboardAction = DashboardAction.ActionType("Zarejestruj się")
    fun buyOnlineTapped(): DashboardAction = DashboardAction.ActionType("Kup online")
    fun phoneTapped(): DashboardAction = DashboardAction.ActionType("Kontakt telefoniczny")
    fun infoTapped(): DashboardAction = DashboardAction.ActionType("Informacje o aplikacji")

    /** A screen the user opened, by its title. */
    fun ScreenView(screenName: String): DashboardAction = DashboardAction.ScreenShown(screenName)
}
