/*
 * Runs a view pager tied to the dashboard activity's shared tab layout and keeps a stack of
 * visited tab positions so back presses return through earlier tabs. The tab layout's listener
 * moves the pager and calls the abstract onTabSelected hook. The backActionInProgress flag, shared
 * by onBackPressed and that listener, tells the hook when the change came from back navigation.
 * setupTabs runs in onStart and replaces any earlier listeners. The loader, error, unavailability
 * and tab methods each make one state visible and hide the rest.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.google.android.material.tabs.TabLayout
import app.fragment.base.BaseDashboardFragment
import app.intent.ActivityNavigator
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentTabsBinding
import app.module.ModuleType
import app.storage.UserDataStorage
import theme.ThemeSurface
import toolbar.ToolbarHost
import feature.unavailability.view.UnavailabilityView
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo
import java.time.LocalDateTime
import java.util.Stack

abstract class BaseTabFragment : BaseDashboardFragment(R.layout.fragment_tabs), ToolbarHost {

    protected val binding: FragmentTabsBinding by FragmentViewBindingDelegate(FragmentTabsBinding::class.java, this)

    private val facadeLazy = inject<UserDataStorage>()
    private val hkFacadeLazy = inject<ActivityNavigator>()
    /**
     * Resolved once on first access; the !! throws if dashboardActivity is null at that moment.
     */
    private val tabLayoutLazy = lazy { dashboardActivity!!.tabLayout }
    /**
     * Newest position on top, with 0 at the bottom once another tab is recorded; selecting 2 then
     * 1 gives [0, 2, 1].
     */
    private val tabHistory = Stack<Int>()

    /**
     * Set before a back-driven pager move so the next listener callback skips recording that
     * selection.
     */
    private var backActionInProgress = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared tab layout is reset only on a fresh creation, not when restoring state.
        if (savedInstanceState == null) {
            dashboardActivity?.resetTabLayout()
        }
        binding.errorView.initialize()
        // Starts in the loading state until a subclass switches to tabs, error or unavailability.
        showLoader2()
    }

    override fun onStart() {
        super.onStart()
        // The tab layout belongs to the activity, so it is shown while started and hidden again in
        // onStop.
        dashboardActivity?.showTabLayout()
        setupTabs()
    }

    override fun onStop() {
        super.onStop()
        dashboardActivity?.hideTabLayout()
    }

    fun selectTab(position: Int) {
        val dashboard = dashboardActivity
        if (dashboard != null) {
            val layout = dashboard.tabLayout
            // Skipping an already selected tab means no history entry is pushed for it.
            if (layout != null && layout.selectedTabPosition != position) {
                selectTabAt(position)
            }
        }
    }

    fun selectTabAt(position: Int) {
        val tab = tabLayout.getTabAt(position) ?: return
        // Selecting another tab records it through the listener; only a reselect is recorded here.
        if (tab.isSelected) {
            pushTabHistory(position)
        }
        tab.select()
    }

    abstract fun onTabSelected(position: Int, isBackActionInProgress: Boolean)

    fun setupTabs() {
        // Clearing first keeps repeated onStart calls from stacking duplicate listeners.
        binding.viewPager.clearOnPageChangeListeners()
        // Pager swipes update the tab layout, which then fires the listener below.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    binding.viewPager.setCurrentItem(position, true)
                    this@BaseTabFragment.onTabSelected(position, backActionInProgress)
                    // A back-driven selection is consumed once and not recorded; any other
                    // selection is pushed.
                    if (backActionInProgress) {
                        backActionInProgress = false
                    } else {
                        pushTabHistory(position)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun pushTabHistory(position: Int) {
        // Keep the first tab at the bottom so back navigation ends on it
        if (tabHistory.empty() && position != 0) {
            tabHistory.push(0)
        }
        tabHistory.push(position)
    }

    override fun onBackPressed(): Boolean {
        // With one entry or none, false lets the caller handle back; from [0, 2, 1] this pops 1
        // and moves the pager to 2.
        if (tabHistory.size > 1) {
            tabHistory.pop()
            // Set before moving the pager because the page change reaches onTabSelected through
            // the tab layout.
            backActionInProgress = true
            binding.viewPager.setCurrentItem(tabHistory.lastElement())
            return true
        }
        return false
    }

    fun setRefreshAction(onRefreshAction: () -> Unit) {
        binding.loader.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.errorView.show(onRefreshAction)
        dashboardActivity?.hideTabLayout()
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    fun showLoader2() {
        binding.loader.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
        binding.errorView.hide()
        dashboardActivity?.hideTabLayout()
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    fun showUnavailabilityView(
        systemStatusType: ModuleType,
        time: LocalDateTime?
    ) {
        binding.loader.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.errorView.hide()
        dashboardActivity?.hideTabLayout()
        binding.unavailabilityComposeView.visibility = View.VISIBLE
        val composeView = binding.unavailabilityComposeView
        // Each call replaces any earlier composition in this view.
        composeView.setContent {
            ThemeSurface {
                SystemUnavailableContent(systemStatusType, time)
            }
        }
    }

    @Composable
    private fun SystemUnavailableContent(
        systemStatusType: ModuleType,
        time: LocalDateTime?
    ) {
        val windowInfo = rememberWindowInfo()
        UnavailabilityView(
            windowInfo,
            facade,
            systemStatusType,
            time,
            { hkFacade.openUnavailabilityContact(activity) }
        )
    }

    fun showTabs() {
        binding.loader.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        binding.errorView.hide()
        dashboardActivity?.showTabLayout()
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    protected val hkFacade: ActivityNavigator by hkFacadeLazy

    protected val facade: UserDataStorage by facadeLazy

    /**
     * Returns the live stack, so subclasses can still change the history through it.
     */
    protected val tabHistory2: Stack<Int> get() = tabHistory

    protected val backActionInProgress2: Boolean get() = backActionInProgress

    protected val tabLayout: TabLayout get() = tabLayoutLazy.value

    /**
     * Lets subclasses mark an upcoming selection as back-driven so the listener does not record
     * it.
     */
    protected fun setBackActionInProgress(backActionInProgress: Boolean) {
        this.backActionInProgress = backActionInProgress
    }

    companion object
}
