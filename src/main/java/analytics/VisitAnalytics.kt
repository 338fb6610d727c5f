package analytics

import app.analytics2.DashboardAction

/** The links of the health visits list that the user taps. */
class VisitAnalytics {
    companion object Factory {
        fun consultationBuy(): DashboardAction = DashboardAction.ActionType("Wizyty - kup konsultację")
        fun consultationAppointment(): DashboardAction = DashboardAction.ActionType("Wizyty - umów konsultację")
        fun symptomChecker(): DashboardAction = DashboardAction.ActionType("Wizyty - sprawdź objawy")
    }
}
