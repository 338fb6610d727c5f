package navigation

/** What the toolbar reports: taps on its logo, action icons and navigation icon (with its state). */
interface CoOwner {
    fun onLogoClick()
    fun onNotificationsClick()
    fun onMessagesClick()
    fun onNavigationClick(state: NavigationType)
}
