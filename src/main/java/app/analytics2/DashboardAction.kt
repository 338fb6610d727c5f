package app.analytics2

/** An event of the user's path through the screens, sent through EventLogger.setEventSink. */
sealed class DashboardAction(val target: String) {
    class ActionType(target: String) : DashboardAction(target)
    class DialogShown(target: String) : DashboardAction(target)
    class ErrorOccurred(target: String) : DashboardAction(target)
    class ScreenShown(target: String) : DashboardAction(target)

    override fun toString(): String = "${javaClass.simpleName}($target)"
}
