package zenritro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.pribenex.HealthPacketsFragment
import declarations.HealthDeclarationsFragment
import health.documents.HealthDocumentsFragment
import health.tabs.HealthTabItem
import health.tabs.HealthTabType
import health.visits.HealthVisitsFragment

internal class ItemsPagerAdapter(
    private val items: List<HealthTabItem>,
    fragmentManager: FragmentManager,
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the currently shown fragment is resumed
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Creates a new fragment on each call. The when has no else, so every HealthTabType value
     * must have a case here.
     */
    override fun getItem(position: Int): Fragment = when (getItemType(position)) {
        HealthTabType.VISITS -> HealthVisitsFragment.newInstance()
        HealthTabType.PACKETS -> HealthPacketsFragment.newInstance()
        HealthTabType.DOCUMENTS -> HealthDocumentsFragment.create()
        HealthTabType.DECLARATIONS -> HealthDeclarationsFragment.createFragment()
    }

    /**
     * A position outside items throws IndexOutOfBoundsException.
     */
    fun getItemType(position: Int): HealthTabType {
        return items[position].tabType
    }
}
