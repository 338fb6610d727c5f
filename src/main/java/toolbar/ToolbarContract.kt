package toolbar

/** What the toolbar asks a screen to do. */
enum class NavigationAction { BACK }

/** A screen that handles the toolbar's navigation actions itself; true when it did. */
interface ToolbarContract {
    fun onNavigationAction(type: NavigationAction): Boolean
}
