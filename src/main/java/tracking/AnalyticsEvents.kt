package tracking

import app.analytics2.DashboardAction

/** The user's taps on the PIN confirmation screen of device pairing. */
object AnalyticsEvents {
    fun continueClicked(): DashboardAction = DashboardAction.ActionType("Potwierdź PIN - dalej")
    fun securePinClicked(): DashboardAction = DashboardAction.ActionType("Potwierdź PIN - bezpieczny PIN")

    object SecurePinDialog {
        fun closed(): DashboardAction = DashboardAction.ActionType("Bezpieczny PIN - zamknij")
    }
}
