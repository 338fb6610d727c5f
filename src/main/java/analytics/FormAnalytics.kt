package analytics

import app.analytics2.DashboardAction

/** The links of the health forms list that the user taps. */
class FormAnalytics {
    companion object Factory {
        fun refund(): DashboardAction = DashboardAction.ActionType("Formularze - zwrot kosztów")
        fun repayment(): DashboardAction = DashboardAction.ActionType("Formularze - refundacja")
    }
}
