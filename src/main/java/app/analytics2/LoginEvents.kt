/*
 * Builds ActionType events for the PIN and password login screens. Each function returns a new
 * event with a fixed label, and the nested object groups the password reset dialog's two choices.
 */
package app.analytics2

/** The user's taps on the PIN and password login screens. */
object LoginEvents {
    fun loginButtonClicked(): DashboardAction = DashboardAction.ActionType("Logowanie PIN - zaloguj")
    fun forgotPasswordClicked(): DashboardAction = DashboardAction.ActionType("Logowanie PIN - nie pamiętam PIN-u")
    /**
     * Unlike the other labels here, this one has no screen prefix.
     */
    fun biometricLoginUsed(): DashboardAction = DashboardAction.ActionType("Logowanie biometryczne")
    fun loginClicked(): DashboardAction = DashboardAction.ActionType("Logowanie hasłem - zaloguj")
    fun registerClicked(): DashboardAction = DashboardAction.ActionType("Logowanie hasłem - zarejestruj się")
    fun dontRememberPasswordClicked(): DashboardAction = DashboardAction.ActionType("Logowanie hasłem - nie pamiętam hasła")
    fun backPressed(): DashboardAction = DashboardAction.ActionType("Logowanie hasłem - wstecz")

    /**
     * Reached as LoginEvents.PasswordResetDialog; its labels use their own prefix, not one of the
     * login screens'.
     */
    object PasswordResetDialog {
        fun resetConfirmed(): DashboardAction = DashboardAction.ActionType("Reset hasła - przejdź")
        fun dismissed(): DashboardAction = DashboardAction.ActionType("Reset hasła - zamknij")
    }
}
