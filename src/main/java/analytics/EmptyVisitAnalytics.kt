package analytics

import app.analytics2.DashboardAction

/** The links of the empty health visits list that the user taps. */
class EmptyVisitAnalytics {
    companion object Factory {
        fun consultationBuy(): DashboardAction = DashboardAction.ActionType("Brak wizyt - kup konsultację")
        fun symptomChecker(): DashboardAction = DashboardAction.ActionType("Brak wizyt - sprawdź objawy")
    }
}
