package screen

/** Where the home screen's toolbar, bottom bar or back press leads. */
enum class ScreenCategory {
    BACK,
    TOOLBAR_HOME,
    TOOLBAR_NOTIFICATIONS,
    TOOLBAR_MESSAGES,
    BOTTOM_DASHBOARD,
    BOTTOM_SPORT,
    BOTTOM_HEALTH,
    BOTTOM_FINANCE,
    BOTTOM_CLUB,
}

/** A screen that may take a navigation over; true when it did and the home screen does nothing. */
interface TitledScreen {
    fun onNavigation(type: ScreenCategory): Boolean
}
