package analytics

import app.analytics2.DashboardAction

/** The user's taps on the congratulations screen that ends pairing. */
object ClickEvent {
    fun activateBiometricClicked(): DashboardAction = DashboardAction.ActionType("Gratulacje - włącz biometrię")
    fun goAppClicked(): DashboardAction = DashboardAction.ActionType("Gratulacje - przejdź do aplikacji")
    fun confirmClicked(): DashboardAction = DashboardAction.ActionType("Gratulacje - nie teraz")
}
