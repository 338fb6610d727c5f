/*
 * Builds a three-tab sport screen once the activity-scoped settings view model delivers settings.
 * After the error and settings observers are attached, the hosting activity is asked to refresh
 * the view model. Each non-null settings value rebuilds the tabs and pager, selects a tab and
 * shows the home screen. An error sets a refresh action that observes settings again. The starting
 * tab comes from the INITIAL_TAB argument, unless tab history holds a position to restore.
 */
package app.dashboard.tabs

import android.os.Build
import android.os.Bundle
import android.view.View
import app.util3.observeNotNullCopy
import base.BaseTabFragment
import com.google.android.material.tabs.TabLayout
import navigation.NavigationType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import settings.SportSettingsViewModel

class DashboardTabsFragment : BaseTabFragment() {

    private val viewModel by activityViewModel<SportSettingsViewModel>()
    private val initialTab by lazy { resolveInitialTab(this) }
    private var tabItems: List<SportTabItem> = ArrayList()
    override fun getSelectedItemId(): Int? {
        return R.id.navigation_sport
    }

    override fun getScreenState(): NavigationType? {
        return NavigationType.HAMBURGER_ICONS
    }

    override fun getTitle(): String? {
        return null
    }

    override fun shouldShowLoader(): Boolean? {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeErrors()
        observeSettings()
        dashboardActivity?.refreshViewModel()
    }

    override fun onTabSelected(position: Int, isBackActionInProgress: Boolean) {}

    private fun createTab(tabItem: SportTabItem): TabLayout.Tab {
        return tabLayout.newTab().apply {
            setText(tabItem.getLabel(requireContext()))
            orCreateBadge.setVisible(false)
        }
    }

    private fun findTabPosition(tab: SportTabType): Int? {
        // indexOfFirst gives -1 when no item matches, and takeIf turns that into null; with the
        // three tabs, OFFERS gives 2, and any type gives null before the tabs are built.
        var position = tabItems.indexOfFirst { it.tabType == tab }.takeIf { it >= 0 }
        return position
    }

    private fun observeSettings() {
        showLoader2()
        viewModel.getSettingsLiveData().observeNotNullCopy(viewLifecycleOwner) {
            onSettingsLoaded(it)
        }
    }

    private fun onSettingsLoaded(response: SportSettingsResponse) {
        setupSportTabs()
        // A stored history position wins over the initial tab; only its last entry is used, and
        // the history is cleared so later reloads fall back to the initial tab.
        if (!tabHistory2.empty()) {
            val position = tabHistory2.lastElement()
            tabHistory2.clear()
            selectTabAt(position)
        } else {
            val position = findTabPosition(initialTab)
            // If the initial tab has no matching item, the first tab at position 0 is selected.
            selectTabAt(position ?: 0)
        }
        showHomeScreen()
    }

    private fun observeErrors() {
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { onError(it as java.lang.Exception) }
    }

    private fun onError(exception: java.lang.Exception) {
        setRefreshAction { retryLoad() }
    }

    private fun retryLoad() {
        // Removing the old observers first leaves a single observer, so one settings value runs
        // onSettingsLoaded only once.
        viewModel.getSettingsLiveData().removeObservers(viewLifecycleOwner)
        observeSettings()
    }

    private fun setupSportTabs() {
        dashboardActivity?.resetTabLayout()

        // This order fixes both the tab positions and the pager page positions, since the same
        // list goes to the adapter.
        tabItems = arrayListOf(
            SportTabItem(SportTabType.ACTIVITIES),
            SportTabItem(SportTabType.SUBSCRIPTION),
            SportTabItem(SportTabType.OFFERS),
        )
        showTabs()
        tabItems.forEach { tabLayout.addTab(createTab(it)) }
        binding.viewPager.adapter = TabPagerAdapter(tabItems, childFragmentManager)
        setupTabs()

        dashboardActivity?.showTabLayout()
    }

    fun selectTab(tab: SportTabType) {
        // Does nothing when the type has no tab, for example before settings have built the tab
        // list.
        findTabPosition(tab)?.also { selectTab(it) }
    }

    companion object {

        fun newInstance(tab: SportTabType? = null): DashboardTabsFragment {
            return DashboardTabsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("INITIAL_TAB", tab)
                }
            }
        }

        /**
         * Falls back to ACTIVITIES when there are no arguments or the key is missing or null, as
         * newInstance stores for a null tab; API 33 and later use the typed getSerializable
         * overload.
         */
        private fun resolveInitialTab(fragment: DashboardTabsFragment): SportTabType {
            return fragment.arguments?.let { arguments ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getSerializable("INITIAL_TAB", SportTabType::class.java)
                } else {
                    @Suppress("DEPRECATION") arguments.getSerializable("INITIAL_TAB") as? SportTabType
                }
            } ?: SportTabType.ACTIVITIES
        }
    }

}
