package analytics

import app.analytics2.DashboardAction

/** The user's taps on the toolbar's logo and action icons. */
object ToolbarEvent {
    fun logoClick(): DashboardAction = DashboardAction.ActionType("Toolbar - logo")
    fun notificationsClick(): DashboardAction = DashboardAction.ActionType("Toolbar - powiadomienia")
    fun messagesClick(): DashboardAction = DashboardAction.ActionType("Toolbar - wiadomości")
}
