package analytics

import app.analytics2.DashboardAction

/** The links of the empty health packets list that the user taps. */
class EmptyPacketAnalytics {
    companion object Factory {
        fun list(): DashboardAction = DashboardAction.ActionType("Brak pakietów - lista pakietów")
        fun activate(): DashboardAction = DashboardAction.ActionType("Brak pakietów - aktywuj pakiet")
    }
}
