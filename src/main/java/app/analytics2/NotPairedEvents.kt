package app.analytics2

/** What analytics hears when a push message reaches a device that is not paired. */
object NotPairedEvents {
    fun notPaired(): DashboardAction = DashboardAction.ErrorOccurred("Powiadomienie push - urządzenie niesparowane")
}
