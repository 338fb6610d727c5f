package analytics

import app.analytics2.DashboardAction

/** The empty health visits list's info icon that the user taps. */
class HealthEmptyStateEvents {
    companion object Factory {
        fun infoClick(): DashboardAction = DashboardAction.ActionType("Brak wizyt - informacja")
    }
}
