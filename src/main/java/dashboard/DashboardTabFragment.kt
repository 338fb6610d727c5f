/*
 * Fragment that hosts the dashboard's tab pager and builds it from the system status state in the
 * dashboard view model. It collects that state while the view is started. Loading calls
 * showLoader2. Success shows an optional notice, builds the products, offers and damages tabs and
 * selects one. Error installs a refresh action, and unavailability shows the unavailability view.
 * Selecting a tab sets an event sink on the logger and may report a claims view. An offers
 * observer, attached once per view, toggles a badge on the offers tab according to the activity's
 * screen state.
 */
package dashboard

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics2.EventLogger
import app.navigation.DashboardSectionLabels
import app.offers.OffersViewModel
import app.settings2.SettingsViewModel
import app.tabs.TabTitleResolver
import app.tabs.TabType
import app.ui.ext.dpToPx
import app.ui.ext.launchRepeatOnViewStarted
import app.util3.observeNotNullCopy
import base.BaseTabFragment
import com.google.android.material.tabs.TabLayout
import logging.AppLogger
import app.module.ModuleType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.state.SimpleState
import viewstate.ViewState
import viewstate.isLoaded
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.dashboard.DashboardActivity.ScreenState
import systemstatus2.SystemStatusInteractor.SystemStatusState
import navigation.NavigationType
import ui.R

class DashboardTabFragment : BaseTabFragment() {

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same host activity;
     * its settings stream feeds loadDashboard.
     */
    private val sessionViewModel by activityViewModel<SettingsViewModel>()
    private val offersViewModel by activityViewModel<OffersViewModel>()
    private val navigator by inject<EventLogger>()
    override fun getScreenState(): NavigationType {
        return NavigationType.HAMBURGER_ICONS
    }
    override fun getTitle(): String? = null

    private val dashboardViewModel by viewModel<DashboardViewModel>()

    /**
     * Read lazily on first use, after arguments are attached by newInstance.
     */
    private val initialTab: TabType by lazy { readInitialTab() }

    override fun shouldShowLoader(): Boolean? = true

    /**
     * API 33 and later use the typed getSerializable overload, while older versions use the
     * untyped one with a safe cast. A missing argument, a null tab or a wrong type all fall
     * through to PRODUCTS.
     */
    private fun readInitialTab(): TabType {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(INITIAL_TAB, TabType::class.java)
        } else {
            arguments?.getSerializable(INITIAL_TAB) as? TabType
        }?.let { return it }

        return TabType.PRODUCTS
    }

    private var tabItems: List<TabTitleResolver> = ArrayList()
    private var issuesShown = false
    private var offersObserved = false

    override fun getSelectedItemId(): Int? = R.id.home_menu_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The offers observer is bound to viewLifecycleOwner and ends with the old view, so a
        // recreated view must be allowed to attach a new one.
        offersObserved = false
        observeState()
        // An already loaded state is not fetched again; the collector in observeState still
        // replays it and rebuilds the tabs.
        if (!dashboardViewModel.getState.value.isLoaded()) {
            loadDashboard()
        }
    }

    private fun applyState(state: ViewState<SystemStatusState>) {
        when (state) {
            is ViewState.Loading -> showLoader2()
            else -> {
                when (val systemStatus = (state as ViewState.Content<SystemStatusState>).data) {
                    is SystemStatusState.Success -> {
                        showDashboard(systemStatus.possibleIssuesMessage)
                    }
                    is SystemStatusState.Error -> {
                        // Error builds no tabs; it only makes loadDashboard the refresh action.
                        setRefreshAction(::loadDashboard)
                    }
                    is SystemStatusState.SystemUnavailable -> {
                        showUnavailabilityView(
                            ModuleType.GENERAL,
                            systemStatus.unavailabilityEndDate
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null instead of -1 when the type is not in tabItems, for example FOR_YOU, which
     * setupTabs3 never adds.
     */
    private fun indexOfTab(tabType: TabType): Int? {
        return tabItems.indexOfFirst { it.tabType == tabType }
            .takeIf { it >= 0 }
    }

    private fun toTab(tabItem: TabTitleResolver): TabLayout.Tab =
        tabLayout.newTab().setText(tabItem.getTitle(requireContext()))

    private fun loadDashboard() = dashboardViewModel.observeSettings(sessionViewModel.observeSettings())

    /**
     * Opening the offers tab marks the activity screen state READ, so later offer emissions fall
     * into the hide branch of the observer in showDashboard.
     */
    override fun onTabSelected(position: Int, isBackActionInProgress: Boolean) {
        val adapter = binding.viewPager.adapter
        if (adapter is DashboardTabsAdapter) {
            val tabType = adapter.getTabType(position)
            if (tabType == TabType.OFFERS) {
                dashboardActivity?.screenState = ScreenState.READ
                hideOffersBadge()
            }
            selectTab(tabType, isBackActionInProgress)
        }
    }

    private fun selectTab(tab: TabType, isBackActionInProgress: Boolean) {
        val sinkType = when (tab) {
            TabType.PRODUCTS -> DashboardSectionLabels.products
            TabType.DAMAGES -> DashboardSectionLabels.damages
            TabType.OFFERS -> DashboardSectionLabels.offers
            TabType.FOR_YOU -> DashboardSectionLabels.forYou
        }

        // The claims view is reported only on forward selection, not when a back action lands on
        // the damages tab.
        if (sinkType == DashboardSectionLabels.damages && !isBackActionInProgress)
            dashboardViewModel.reportClaimsView()
        navigator.setEventSink(sinkType)
    }

    /**
     * Does nothing when there is no activity or tab layout, when the tab type is absent, or when
     * the tab is already selected, so no duplicate selection is fired.
     */
    fun scrollToTab(tab: TabType) {
        dashboardActivity?.tabLayout?.let { layout ->
            indexOfTab(tab)?.let { id ->
                if (layout.selectedTabPosition != id) {
                    layout.getTabAt(id)?.select()
                }
            }
        }
    }

    private fun observeState() {
        launchRepeatOnViewStarted {
            dashboardViewModel.getState.collect(::applyState)
        }
    }

    /**
     * Rebuilds the tab layout from scratch on every successful state. The list order fixes the
     * positions at PRODUCTS 0, OFFERS 1 and DAMAGES 2, which the badge helpers rely on.
     */
    private fun setupTabs3() {
        dashboardActivity?.resetTabLayout()
        tabItems = listOf(
            TabTitleResolver(TabType.PRODUCTS),
            TabTitleResolver(TabType.OFFERS),
            TabTitleResolver(TabType.DAMAGES)
        )
        showTabs()
        tabItems.forEach {
            tabLayout.addTab(toTab(it))
        }
        // The adapter gets the same list as the tab layout, so pager page i matches tab i.
        binding.viewPager.adapter = DashboardTabsAdapter(tabItems, childFragmentManager)
        setupTabs()
        dashboardActivity?.showTabLayout()
    }

    // The offers tab sits at index 1.
    private fun showOffersBadge() {
        val offersTab = tabLayout.getTabAt(1)
        offersTab?.orCreateBadge?.run {
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.red_792)
            horizontalOffset = -8.dpToPx()
            verticalOffset = 4.dpToPx()
            isVisible = true
        }
    }

    private fun hideOffersBadge() {
        val offersTab = tabLayout.getTabAt(1)
        // Reads the existing badge instead of creating one, so hiding never adds a badge that did
        // not exist.
        offersTab?.badge?.run {
            isVisible = false
        }
    }

    private fun showDashboard(possibleIssuesMessage: String?) {
        // issuesShown is not reset in onViewCreated, so a null or blank message is skipped and any
        // other message is shown at most once per fragment instance.
        if (!issuesShown && possibleIssuesMessage != null && !possibleIssuesMessage.isBlank()) {
            possibleIssuesMessage.let {
                dialogHelper.showNoticeDialog(context, it)
                issuesShown = true
            }
        }
        setupTabs3()
        // After navigation history exists, its last entry is reselected and the history is
        // cleared. Otherwise the initial tab is used: DAMAGES gives index 2 and an absent type
        // gives 0. Only this branch triggers loadOffers.
        if (!tabHistory2.empty()) {
            val tab = tabHistory2.lastElement()
            tabHistory2.clear()
            selectTabAt(tab)
        } else {
            selectTabAt(indexOfTab(initialTab) ?: 0)
            offersViewModel.loadOffers()
        }
        // Keeps a single offers observer per view, because showDashboard runs again on every
        // Success emission.
        if (offersObserved) return
        offersObserved = true
        offersViewModel.offers.observeNotNullCopy(viewLifecycleOwner) { offers ->
            if (offers is SimpleState.Success && offers.data.isNotEmpty()) {
                AppLogger.logVerbose("offers ok = ${offers.data}")
                dashboardActivity?.run {
                    when (screenState) {
                        ScreenState.INIT -> {
                            screenState = ScreenState.SHOWN
                            showOffersBadge()
                        }
                        ScreenState.SHOWN -> showOffersBadge()
                        else -> hideOffersBadge()
                    }
                }
            } else {
                hideOffersBadge()
            }
        }
    }

    companion object {
        private const val INITIAL_TAB = "INITIAL_TAB"

        /**
         * A null tab is still stored; readInitialTab then falls back to PRODUCTS.
         */
        fun newInstance(tab: TabType? = null): DashboardTabFragment {
            return DashboardTabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INITIAL_TAB, tab)
                }
            }
        }
    }
}
