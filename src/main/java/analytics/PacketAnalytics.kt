package analytics

import app.analytics2.DashboardAction

/** The links of the health packets list that the user taps. */
class PacketAnalytics {
    companion object Factory {
        fun list(): DashboardAction = DashboardAction.ActionType("Pakiety - lista pakietów")
        fun activate(): DashboardAction = DashboardAction.ActionType("Pakiety - aktywuj pakiet")
    }
}
