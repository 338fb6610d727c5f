/*
 * Supplies one pager page per tab item, in list order, and creates the matching sport fragment for
 * each type; only the current page's fragment is resumed.
 */
package app.dashboard.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.sport.offers.SportOffersFragment
import sport.activities.SportActivitiesFragment
import sport.subscriptions.SubscriptionsFragment

internal class TabPagerAdapter(
    private val items: List<SportTabItem>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return items.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and the
     * position must be a valid index into items.
     */
    override fun getItem(position: Int): Fragment {
        return when (items[position].tabType) {
            SportTabType.ACTIVITIES -> SportActivitiesFragment.createFragment()
            SportTabType.SUBSCRIPTION -> SubscriptionsFragment.create()
            SportTabType.OFFERS -> SportOffersFragment.newInstance()
        }
    }
}
