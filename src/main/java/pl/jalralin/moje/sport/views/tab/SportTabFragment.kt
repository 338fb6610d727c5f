/*
 * Hosts the sport section as a three-tab pager. On view creation it shows a loader, then
 * subscribes to the error and settings streams of a SportViewModel shared with the host activity.
 * When settings arrive, it picks a start index from the tab history, from initialTab's position in
 * tabItems, or 0. It then builds the tabs and the pager adapter and wires the pager to the
 * TabLayout. An error shows a retry action that subscribes to settings again.
 */
package pl.jalralin.moje.sport.views.tab

import app.util3.observeNotNullCopy
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import navigation.MenuType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.views.BaseTabFragment
import sporttabs.TabItem
import app.dashboard.tabs.TabPagerAdapter
import sporttabs.TabType
import viewmodels.SportViewModel

class SportTabFragment : BaseTabFragment() {

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view.
     */
    private val viewModel: SportViewModel by activityViewModel()

    // lista zakladek do wyswietlenia
    private var tabItems: List<TabItem> = mutableListOf()

    // oblicza w jakiej zakladce zaczyna dana instancja
    // arguments
    // FALLBACK -> ACTIVITIES
    private val initialTab: TabType by lazy {
        // create() without a tab stores null under INITIAL_TAB, and a wrongly typed value fails
        // the as? cast; both end in ACTIVITIES.
        arguments?.let {                                                                                                                                        // dostep do argumentow fragmentu
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)  it.getSerializable(INITIAL_TAB, TabType::class.java)                      // na nowym systemie uzyj metody jawnej
            else (it.getSerializable(INITIAL_TAB) as? TabType)                                                                              // na starym - fallback
        } ?: TabType.ACTIVITIES                                                                                                                                    // nie podano - domyslna zakladka
    }

    // tworzy widok zakladki na podstawie obiektu tabItem
    // to to co uzytkownik widzi w TabLayout
    private fun createTab(tabItem: TabItem): TabLayout.Tab {
        val tab = tabLayout.newTab()
        val context = requireContext()
        tab.setText(tabItem.label(context))
        // Creates the tab's badge up front but keeps it hidden.
        tab.orCreateBadge.isVisible = false
        return tab
    }

    // szuka na liscie zakladek indeksu danej zakladki
    private fun findTabIndex(tab: TabType): Int? =
        tabItems.indexOfFirst { it.type == tab }.takeIf { it >= 0 }                                          // znajdz  zakladke lub -1 -> null

    private fun observeSettings() {
        showLoader()
        viewModel.settings.observeNotNullCopy(viewLifecycleOwner) {                           // ladowanie ustawien zakonczone sukcesem
            // A non-empty history means tabs were visited before; its top is reused and the stack
            // cleared so stale entries are not replayed by back presses.
            val tab = if (tabHistory.isNotEmpty()) {
                tabHistory.lastElement().also { tabHistory.clear() }
            }
            else findTabIndex(initialTab) ?: 0
            selectTab(tab)
            setupTabs()
            resetBottomBar()
        }
    }

    private fun observeErrors() {
        viewModel.error.observeNotNullCopy(viewLifecycleOwner) {
            // Retry shows the loader again and adds a new settings observer.
            showError { observeSettings() }
        }
    }

    private fun setupTabs() {
        // The TabLayout is the home activity's, so it is reset before this fragment adds its tabs.
        homeActivity?.resetTabLayout()
        // Fixed order gives positions 0, 1 and 2, so the fallback index 0 is ACTIVITIES.
        tabItems = listOf(
            TabItem(TabType.ACTIVITIES),
            TabItem(TabType.SUBSCRIPTION),
            TabItem(TabType.OFFERS),
        )
        showContent()
        tabItems.forEach { tabLayout.addTab(createTab(it)) }
        binding.viewPager.run {
            // childFragmentManager because the pages are fragments nested in this one.
            adapter = TabPagerAdapter(tabItems, childFragmentManager)
        }
        // Runs after the adapter is set; it clears earlier listeners first, so repeated setups do
        // not stack them.
        attachPagerListener()
        homeActivity?.showTabLayout()
    }

    override fun getMenuItemId(): Int = R.id.sport

    override fun getTabState(): MenuType = MenuType.HAMBURGER_ICONS

    override fun getScreenTitle(): String? = null

    override fun shouldShowBottomBar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeErrors()
        observeSettings()
        homeActivity?.refreshViewModel()
    }

    override fun onTabSelected(tab: Int, skipped: Boolean) {

    }

    companion object {
        /**
         * A null initialTab is still written to the bundle.
         */
        fun create(initialTab: TabType? = null): SportTabFragment {
            return SportTabFragment().apply {
                arguments = Bundle().apply { putSerializable(INITIAL_TAB, initialTab) }
            }
        }

        private const val INITIAL_TAB = "INITIAL_TAB"
    }
}
