/*
 * Shows the health section as a tabbed pager once HealthViewModel reports the module's system
 * status. When the view is created it starts collecting that view model's state, and it requests a
 * load only if nothing is loaded yet, passing in the settings flow of the activity-scoped
 * HealthSettingsViewModel. Each state is routed as follows: Loading shows the loader, Success
 * shows an optional one-time toast and then rebuilds the four tabs and picks which one to select,
 * Error sets a refresh action that reloads, and unavailability shows an unavailable view. Each tab
 * selection is mapped through the pager adapter to an analytics event.
 */
package zenritro

import android.os.Build
import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.module.ModuleType
import app.navigation.HealthAnalytics
import navigation.NavigationType
import app.ui.ext.launchRepeatOnViewStarted
import app.ui.ext.showToast
import base.BaseTabFragment
import toolbar.ToolbarHost
import com.google.android.material.tabs.TabLayout
import health.settings.HealthSettingsViewModel
import health.tabs.HealthTabItem
import health.tabs.HealthTabType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState
import viewstate.isLoaded
import systemstatus.SystemStatusFlow.SystemStatus

class HealthTabFragment : BaseTabFragment(), ToolbarHost {

    /**
     * Koin scopes this to the activity, so the same instance is shared with other fragments of
     * that activity that request it.
     */
    private val dashboardViewModel: HealthSettingsViewModel by activityViewModel()
    private val healthViewModel: HealthViewModel by viewModel()
    private val sharedViewModel: EventLogger by inject()

    /**
     * Keeps the issues toast to once per fragment instance, even though every Success state
     * rebuilds the tabs.
     */
    private var issuesShown = false

    override fun getSelectedItemId(): Int = R.id.nav_health

    /**
     * Empty until the first Success; its order must match the adapter's positions, because
     * findTabIndex returns an index into this list.
     */
    private var tabs: List<HealthTabItem> = mutableListOf()
    override fun getScreenState() = NavigationType.HAMBURGER_ICONS
    override fun getTitle(): String? = null
    /**
     * Falls back to VISITS when there are no arguments, when the key holds null (as newInstance
     * stores for a null argument), or when the value is not a HealthTabType.
     */
    private val initialTab: HealthTabType by lazy {
        val tab =
            arguments?.let {
                // The typed getSerializable overload exists only from API 33; older versions use
                // the untyped call with a safe cast.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("INITIAL_TAB", HealthTabType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("INITIAL_TAB") as? HealthTabType
                }
            }
        tab ?: HealthTabType.VISITS
    }

    override fun shouldShowLoader() = true

    /**
     * A type that is not in tabs is silently ignored.
     */
    fun selectTab(tab: HealthTabType) {
        findTabIndex(tab)?.let {
            selectTab(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()

        // skip reloading when data is already present
        if (!healthViewModel.state.value.isLoaded()) {
            loadHealthData()
        }
    }

    /**
     * The position is resolved through the adapter, so a missing adapter, an adapter of another
     * type, or an unknown position logs nothing.
     */
    override fun onTabSelected(
        position: Int,
        isBackAction: Boolean,
    ) {
        (binding.viewPager.adapter as? ItemsPagerAdapter)?.getItemType(position)?.let {
            logTabEvent(it)
        }
    }

    private fun logTabEvent(type: HealthTabType) {

        // This when is an expression, so it must cover every HealthTabType. A new category needs
        // its own analytics event here.
        sharedViewModel.setEventSink(
            when (type) {
                HealthTabType.VISITS -> HealthAnalytics.visits()
                HealthTabType.PACKETS -> HealthAnalytics.packets()
                HealthTabType.DOCUMENTS -> HealthAnalytics.documents()
                HealthTabType.DECLARATIONS -> HealthAnalytics.declarations()
            },
        )
    }

    private fun observeState() {
        launchRepeatOnViewStarted {
            // Because state is a StateFlow, every new collection first delivers the current value,
            // so an already loaded status is rendered again without reloading.
            healthViewModel.state.collect { dispatchState(it) }
        }
    }

    /**
     * Rebuilds everything from scratch on each Success. Tabs are added in the same list order that
     * the adapter receives, which keeps tab index and pager page aligned.
     */
    private fun setupTabs2() {
        dashboardActivity?.resetTabLayout()

        tabs =
            listOf(
                HealthTabItem(HealthTabType.VISITS),
                HealthTabItem(HealthTabType.PACKETS),
                HealthTabItem(HealthTabType.DOCUMENTS),
                HealthTabItem(HealthTabType.DECLARATIONS),
            )

        showTabs()
        tabs.forEach {
            tabLayout.addTab(createTab(it))
        }
        binding.viewPager.adapter = ItemsPagerAdapter(tabs, childFragmentManager)

        setupTabs()
        dashboardActivity?.showTabLayout()
    }

    private fun handleIssues(possibleIssuesMessage: String?) {
        if (!issuesShown && !possibleIssuesMessage.isNullOrBlank()) {
            showToast(possibleIssuesMessage)
            issuesShown = true
        }

        setupTabs2()

        // A saved history entry takes precedence over initialTab and is then cleared, so later
        // rebuilds fall back to initialTab. Example: with initialTab DOCUMENTS and no history,
        // index 2 is selected; with a type not in tabs, index 0 is selected.
        if (tabHistory2.isNotEmpty()) {
            val selected = tabHistory2.lastElement()
            tabHistory2.clear()
            selectTabAt(selected)
        } else {
            val selected = findTabIndex(initialTab) ?: 0
            selectTabAt(selected)
        }
    }

    private fun findTabIndex(healthTabType: HealthTabType): Int? {
        // Returns null while tabs is still empty (before the first Success), so
        // selectTab(HealthTabType) does nothing then.
        val index = tabs.indexOfFirst { it.tabType == healthTabType }
        return if (index >= 0) {
            index
        } else {
            null
        }
    }

    private fun createTab(tabItem: HealthTabItem): TabLayout.Tab {
        return tabLayout
            .newTab()
            .setText(tabItem.getLabel(requireContext()))
            .also { it.orCreateBadge.setVisible(false) }
    }

    /**
     * Hands over the settings Flow itself, not a single value; loadSettings resets the state to
     * Loading before it collects.
     */
    private fun loadHealthData() = healthViewModel.loadSettings(dashboardViewModel.observeSettings())

    private fun dispatchState(state: ViewState<*>) {
        if (state is ViewState.Loading) {
            showLoader()
            return
        }
        // Any state that is not Loading is handled as Content carrying a SystemStatus.
        handleViewState((state as ViewState.Content<*>).data as SystemStatus)
    }

    private fun handleViewState(status: SystemStatus) {
        when (status) {
            is SystemStatus.Success -> handleIssues(status.possibleIssuesMessage)
            is SystemStatus.Error -> setRefreshAction { loadHealthData() }
            is SystemStatus.SystemUnavailable -> showUnavailabilityView(ModuleType.HEALTH, status.unavailabilityEndDate)
        }
    }

    companion object {

        /**
         * A null initialTab is still stored under the key, so the lazy initialTab then falls back
         * to VISITS.
         */
        fun newInstance(initialTab: HealthTabType? = null): HealthTabFragment {
            return HealthTabFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("INITIAL_TAB", initialTab)
                    }
            }
        }
    }
}
