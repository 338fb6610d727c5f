/*
 * Gives fragments shown inside DashboardActivity one shared way to drive that activity's menu
 * selection, bottom bar, toolbar, progress overlay and fragment stack. Subclasses answer four
 * abstract questions, and onResume passes the answers to the activity as the checked menu item,
 * bottom-bar visibility, toolbar state and title. The other public helpers each forward a single
 * call to the activity. onPause, onStart, onStop, onDestroy and onSaveInstanceState only log
 * before calling super.
 */
package pl.jalralin.moje.views.home

import pl.jalralin.moje.feature.dashboard.DashboardActivity
import android.os.Bundle
import android.view.View

import app.ui2.BaseFragment
import links.HealthLinkType
import logging.AppLogger
import navigation.MenuType

import pl.jalralin.moje.views.BaseInnerTabFragment
import pl.jalralin.moje.views.BaseTabFragment

/**
 * Base class for screens hosted in DashboardActivity. Every activity call is skipped while
 * getHomeActivity returns null.
 */
abstract class HomeBaseFragment(layoutRes: Int = 0) : BaseFragment(layoutRes) {

    /**
     * Menu item remembered for screens whose getMenuItemId returns null, so a later resume
     * restores the selection the activity had.
     */
    private var savedActivityValue: Int? = null

    abstract fun getMenuItemId(): Int?

    abstract fun getTabState(): MenuType?

    abstract fun getScreenTitle(): String?

    abstract fun shouldShowBottomBar(): Boolean?

    private fun showBottomBar() = getHomeActivity()?.hideBottomNavigation()

    private fun hideBottomBar() = getHomeActivity()?.showBottomNavigation()

    fun resetBottomBar() = getHomeActivity()?.hideProgress()

    fun getHomeActivity(): DashboardActivity? {
        // The as? cast yields null when the fragment is detached or its activity is not a
        // DashboardActivity.
        return activity as? DashboardActivity
    }

    fun setActivityTitle(title: String) = getHomeActivity()?.setToolbarTitle(title)

    fun applyActivityValues() {
        val menuItemId = getMenuItemId()
        if (menuItemId != null) {
            setActivityValue(menuItemId)
        } else {
            // Re-checks the item saved at the previous resume, then saves whatever the activity
            // now has selected. For example, the first resume checks nothing and reads 7; the next
            // resume checks 7 and reads again.
            savedActivityValue?.let { setActivityValue(it) }
            savedActivityValue = getHomeActivity()?.getSelectedItemId()
        }
        // A null answer leaves the bottom bar untouched; true goes through hideBottomBar and false
        // goes through showBottomBar.
        shouldShowBottomBar()?.let { if (it) hideBottomBar() else showBottomBar() }
    }

    fun setActivityValue(value: Int) {
        getHomeActivity()?.checkMenuItem(value)
    }

    fun applyTabState(state: MenuType) {
        getHomeActivity()?.apply {
            setToolbarState(state)
        }
    }

    fun showFullScreenLoader(text: String? = null, bgColorRes: Int? = null) = getHomeActivity()?.showProgress(text, bgColorRes)

    fun navigateToKey(key: HealthLinkType) = getHomeActivity()?.openLinkTab(key)

    fun pushFragment(fragment: HomeBaseFragment) = getHomeActivity()?.showFragment(fragment)

    fun popBackStackAndReset() {
        // popBackStack is asynchronous, so the pop is only queued when resetBottomBar asks the
        // activity to hide its progress overlay.
        parentFragmentManager.popBackStack()
        resetBottomBar()
    }

    fun popToFragment(fragmentClass: Class<*>, inclusive: Boolean = false, redirectFragment: HomeBaseFragment? = null, redirectListener: (() -> Unit)? = null) =
            getHomeActivity()?.popToFragment(fragmentClass, inclusive, redirectFragment, redirectListener)

    override fun onViewCreated(view: View, state: Bundle?) {
        AppLogger.log(javaClass.simpleName, "onViewCreated() | state = $state")
        // Screens that are not tab fragments hide the activity's tab layout before super continues
        // the view setup.
        if (this !is BaseTabFragment && this !is BaseInnerTabFragment) {
            getHomeActivity()?.hideTabLayout()
        }
        super.onViewCreated(view, state)
    }

    override fun onResume() {
        AppLogger.log(javaClass.simpleName, "onResume()")
        super.onResume()
        // Runs after super, so the activity state is applied each time the screen returns to the
        // foreground; a null tab state or title leaves the toolbar as it was.
        applyActivityValues()
        getTabState()?.let { applyTabState(it) }
        getScreenTitle()?.let { setActivityTitle(it) }
    }

    override fun onPause() {
        AppLogger.log(javaClass.simpleName, "onPause()")
        super.onPause()
    }

    override fun onStart() {
        AppLogger.log(javaClass.simpleName, "onStart()")
        super.onStart()
    }

    override fun onStop() {
        AppLogger.log(javaClass.simpleName, "onStop()")
        super.onStop()
    }

    override fun onDestroy() {
        AppLogger.log(javaClass.simpleName, "onDestroy()")
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppLogger.log(javaClass.simpleName, "onSaveInstanceState()")
        super.onSaveInstanceState(outState)
    }
}
