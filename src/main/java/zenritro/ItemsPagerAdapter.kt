package zenritro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.pribenex.HealthPacketsFragment
import declarations.HealthDeclarationsFragment
import health.documents.HealthDocumentsFragment
import health.tabs.HealthTabItem
import health.tabs.ReportCategory
import health.visits.HealthVisitsFragment

internal class ItemsPagerAdapter(
    private val items: List<HealthTabItem>,
    fragmentManager: FragmentManager,
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the currently shown fragment is resumed
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * Creates a new fragment on each call. The when has no else, so every ReportCategory value
     * must have a case here.
     */
    override fun getItem(position: Int): Fragment = when (getItemType(position)) {
        ReportCategory.VISITS -> HealthVisitsFragment.newInstance()
        ReportCategory.PACKETS -> HealthPacketsFragment.newInstance()
        ReportCategory.DOCUMENTS -> HealthDocumentsFragment.create()
        ReportCategory.DECLARATIONS -> HealthDeclarationsFragment.createFragment()
    }

    /**
     * A position outside items throws IndexOutOfBoundsException.
     */
    fun getItemType(position: Int): ReportCategory {
        return items[position].tabType
    }
}
