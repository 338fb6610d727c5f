package app.toolbar

import navigation.NavigationType
import app.ui2.BaseFragment

/**
 * Pls use this Fragment as base for fragments with toolbar.
 *
 * Includes basics for updating toolbar from fragment.
 */
open class ToolbarFragment(layoutRes: Int = 0) : BaseFragment(layoutRes) {
    /**
     * Null when detached or hosted by another activity type; every update then does nothing and
     * returns null instead of failing.
     */
    private fun getToolbarActivity() = activity as? ToolbarActivity

    /**
     * Updates the title in the toolbar.
     *
     * @param title The new title to display in the toolbar.
     */
    protected fun updateTitle(title: String) =
        getToolbarActivity()?.setToolbarTitle(title)

    /**
     * Updates the state of the toolbar.
     *
     * @param state The new [NavigationType] state to apply on the toolbar.
     */
    protected fun setNavigationType(state: NavigationType) =
        getToolbarActivity()?.setToolbarState(state)

    /**
     * Updates the loading progress on the toolbar.
     *
     * @param progress The progress value to apply on the toolbar.
     */
    protected fun updateProgress(progress: Int) =
        getToolbarActivity()?.setToolbarProgress(progress)
}
