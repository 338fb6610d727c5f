/*
 * Maps each entry of the given tab list to a page fragment by its tab type. getItem, getCount and
 * getTabType all read the same list, so pager positions line up with the tab layout built from it.
 */
package dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.offers.OffersFragment
import app.products.ProductsFragment
import app.tabs.TabTitleResolver
import app.tabs.TabType
import claims.ClaimsFragment
import foryou.ForYouFragment

// BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the current fragment is resumed.
class DashboardTabsAdapter(
    private val items: List<TabTitleResolver>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Builds a new fragment; FragmentPagerAdapter calls this only when the manager holds no
     * fragment for that position.
     */
    override fun getItem(i: Int): Fragment {
        return when (items[i].tabType) {
            TabType.PRODUCTS -> ProductsFragment()
            TabType.OFFERS -> OffersFragment()
            TabType.DAMAGES -> ClaimsFragment()
            TabType.FOR_YOU -> ForYouFragment()
        }
    }

    override fun getCount(): Int = items.size

    fun getTabType(i: Int): TabType {
        return items[i].tabType
    }
}
