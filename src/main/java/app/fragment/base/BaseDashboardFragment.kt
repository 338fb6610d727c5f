/*
 * Base for fragments hosted in DashboardActivity. It forwards toolbar, menu, snackbar, progress
 * and back-stack requests to that activity. Each forward does nothing and yields null when the
 * host is another activity or the fragment is detached. Subclasses supply a screen state, menu
 * item id, loader flag and title, and onResume applies each one that is non-null, so null leaves
 * the activity as it is. The only own state is cachedItemId, carried from one resume to the next.
 */
package app.fragment.base

import android.os.Bundle
import android.view.View
import app.error.ErrorHandler
import app.ui2.BaseFragment
import base.BaseLayoutFragment
import base.BaseTabFragment
import navigation.NavigationType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import ui.dialog.DialogHelper

abstract class BaseDashboardFragment(layoutRes: Int = 0) : BaseFragment(layoutRes) {

    protected val dialogHelper: DialogHelper by inject()

    private val errorHandler: ErrorHandler by inject()

    abstract fun getScreenState(): NavigationType?

    abstract fun getSelectedItemId(): Int?

    abstract fun shouldShowLoader(): Boolean?

    abstract fun getTitle(): String?

    fun getDashboardActivity() = activity as? DashboardActivity

    /**
     * The JvmName keeps this getter from clashing with getDashboardActivity() on the JVM, where
     * both would have the same signature.
     */
    val dashboardActivity: DashboardActivity? @JvmName("dashboardActivityOrNull") get() = getDashboardActivity()

    fun showHomeScreen() = getDashboardActivity()?.hideProgress()

    fun openFragment(fragment: BaseFragment) = getDashboardActivity()?.showFragment(fragment)

    /**
     * Hides the full-screen progress right after requesting the pop, which FragmentManager carries
     * out asynchronously.
     */
    fun popBackStack() {
        parentFragmentManager.popBackStack()
        showHomeScreen()
    }

    fun selectNavigationItem(itemId: Int) {
        getDashboardActivity()?.checkMenuItem(itemId)
    }

    fun setToolbarTitle(title: String) = getDashboardActivity()?.setToolbarTitle(title)

    fun showLoader() = getDashboardActivity()?.showBottomNavigation()

    fun hideLoader() = getDashboardActivity()?.hideBottomNavigation()

    fun showSnackBar(message: String, title: String? = null, durationMs: Int = -1) = getDashboardActivity()?.showSnackBar(message, title, durationMs)

    fun showFullScreenLoader(text: String? = null, bgColorRes: Int? = null) = getDashboardActivity()?.showProgress(text, bgColorRes)

    /**
     * Menu item id read from the activity on the last resume where getSelectedItemId() returned
     * null.
     */
    private var cachedItemId: Int? = null

    // The names the health visit screens call these by (those of views/home/HomeBaseFragment, the
    // older base): push a screen, hide the full-screen loader, pop back to a screen.
    fun pushFragment(fragment: BaseFragment) = openFragment(fragment)

    fun resetBottomBar() = showHomeScreen()

    fun popBackStackAndReset() {
        parentFragmentManager.popBackStack()
        resetBottomBar()
    }

    fun popToFragment(fragmentClass: Class<*>, inclusive: Boolean = false, redirectFragment: BaseFragment? = null, redirectListener: (() -> Unit)? = null) =
        getDashboardActivity()?.popToFragment(fragmentClass, inclusive, redirectFragment, redirectListener)

    /**
     * Navigation is synced first, then the toolbar state is applied, and the title is set last.
     */
    override fun onResume() {
        super.onResume()
        syncNavigationState()
        getScreenState()?.let { state ->
            applyScreenState(state)
        }
        getTitle()?.let { title ->
            setToolbarTitle(title)
        }
    }

    fun syncNavigationState() {
        getSelectedItemId()?.let { id ->
            selectNavigationItem(id)
        } ?: run {
            // Without an own item, re-select the one remembered on the previous resume and remember the current one.
            cachedItemId?.let { selectNavigationItem(it) }
            // Example: on the first resume nothing is cached, so nothing is re-selected and the
            // activity's current item, say 5, is stored. On the next resume 5 is re-selected
            // before the activity is read again.
            cachedItemId = getDashboardActivity()?.getSelectedItemId()
        }

        // true shows the activity's bottom navigation, false hides it, and null leaves it
        // unchanged.
        shouldShowLoader()?.let { show ->
            if (show) {
                showLoader()
            } else {
                hideLoader()
            }
        }
    }

    fun applyScreenState(state: NavigationType) {
        getDashboardActivity()?.setToolbarState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tab and layout base fragments keep the tab layout, and every other screen hides it
        // before super.onViewCreated runs.
        if (this !is BaseTabFragment && this !is BaseLayoutFragment) {
            getDashboardActivity()?.hideTabLayout()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
