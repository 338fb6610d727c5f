/*
 * Shows a list of health-document cards built from health settings held in an activity-scoped view
 * model. Once the view exists, it observes those settings, and each delivered value is stored and
 * used to rebuild the list. The list is a title followed by one card for each visible link item. A
 * tapped card is mapped back to its link item through its image resource, and that item is opened
 * with the URL opener. The healthSettings field must be assigned before building items or handling
 * clicks, because both read it.
 */
package health.documents

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.arguments.WebViewSource
import app.links.UrlOpener
import app.navigation3.Screen
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import base.BaseLayoutFragment
import app.util3.observeNotNullCopy
import card.CardWithImageListItem
import health.settings.HealthSettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentHealthDocumentsBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.card.CardWithImageRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import list.ListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer

class HealthDocumentsFragment : BaseLayoutFragment(R.layout.fragment_health_documents) {

    companion object {
        fun create() = HealthDocumentsFragment()
    }

    private val binding: FragmentHealthDocumentsBinding by FragmentViewBindingDelegate(FragmentHealthDocumentsBinding::class.java, this)
    /**
     * Resolved at activity scope, so every fragment of the hosting activity that asks for it gets
     * the same view model instance and the same settings.
     */
    private val viewModel: HealthSettingsViewModel by activityViewModel()
    /**
     * Resolved lazily on first access, with the fragment's context passed as the injection
     * parameter.
     */
    private val urlOpener: UrlOpener by inject { parametersOf(context) }
    /**
     * Holds the adapter only while the view exists. It is replaced on each settings delivery and
     * cleared in onDestroyView.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Set only in onSettingsLoaded; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * The order is fixed: title, then test results, recommendations, referrals and prescriptions.
     * A card whose builder returns null is skipped, so with only referrals visible the list holds
     * two items.
     */
    private fun buildItems(): List<ListItem> {
        val items = mutableListOf<ListItem>()
        items.add(
            TitleListItem(
                text = getString(R.string.characteristics_health_documents_title),
                textColor = R.color.characteristicsColorPrimary,
                backgroundResId = R.drawable.fragment_header_bg,
                margins = Margins(resources.getDimensionPixelSize(R.dimen.fragment_content_margin))
            )
        )

        createTestResultsItem()?.let { items.add(it) }
        createRecommendationsItem()?.let { items.add(it) }
        createReferralsItem()?.let { items.add(it) }
        createPrescriptionsItem()?.let { items.add(it) }

        return items.toList()
    }

    /**
     * Returns null when the settings have no link item for this screen or the item is not visible.
     * The item's buttonLabel is used as the title, falling back to a string resource when it is
     * null.
     */
    private fun createPrescriptionsItem(): CardWithImageListItem? {
        healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_PRESCRIPTIONS)?.let { linkItem ->
            if (linkItem.isVisible) {
                return CardWithImageListItem(
                    title = linkItem.buttonLabel ?: getString(R.string.health_prescriptions_switch_title),
                    description = getString(R.string.health_prescriptions_block_description),
                    imageRes = R.drawable.ic_prescriptions,
                )
            }
        }
        return null
    }

    private fun createRecommendationsItem(): CardWithImageListItem? {
        healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_RECOMMENDATIONS)?.let { linkItem ->
            if (linkItem.isVisible) {
                return CardWithImageListItem(
                    title = linkItem.buttonLabel ?: getString(R.string.health_recommendations_switch_title),
                    description = getString(R.string.health_recommendations_description),
                    imageRes = R.drawable.ic_recommendations,
                )
            }
        }
        return null
    }

    private fun createReferralsItem(): CardWithImageListItem? {
        healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_REFERRALS)?.let { linkItem ->
            if (linkItem.isVisible) {
                return CardWithImageListItem(
                    title = linkItem.buttonLabel ?: getString(R.string.health_referrals_tittle),
                    description = getString(R.string.health_referrals_description),
                    imageRes = R.drawable.health_documents_referrals_illustr,
                )
            }
        }
        return null
    }

    private fun createTestResultsItem(): CardWithImageListItem? {
        healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_TEST_RESULTS)?.let { linkItem ->
            if (linkItem.isVisible) {
                return CardWithImageListItem(
                    title = linkItem.buttonLabel ?: getString(R.string.health_test_result_title),
                    description = getString(R.string.health_test_result_description),
                    imageRes = R.drawable.ic_test_results,
                )
            }
        }
        return null
    }

    // Cards are told apart by their image resource.
    private fun handleItemClick(listItem: CardWithImageListItem) {
        // Each card type needs its own drawable here, because two cards with the same image would
        // both take the first matching branch. The link item is looked up again from the current
        // settings, so nothing opens if it is now missing. The card title is passed as the
        // category.
        when (listItem.imageRes) {
            R.drawable.ic_test_results -> {
                healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_TEST_RESULTS)?.let {
                    urlOpener.openLinkItem(it, category = listItem.title, source = WebViewSource.MEDICAL_DOCUMENTS)
                }
            }
            R.drawable.ic_prescriptions -> {
                healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_PRESCRIPTIONS)?.let {
                    urlOpener.openLinkItem(it, category = listItem.title, source = WebViewSource.MEDICAL_DOCUMENTS)
                }
            }
            R.drawable.health_documents_referrals_illustr -> {
                healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_REFERRALS)?.let {
                    urlOpener.openLinkItem(it, category = listItem.title, source = WebViewSource.MEDICAL_DOCUMENTS)
                }
            }
            R.drawable.ic_recommendations -> {
                healthSettings.getLinkItem(Screen.HEALTH_DOCUMENTS_RECOMMENDATIONS)?.let {
                    urlOpener.openLinkItem(it, category = listItem.title, source = WebViewSource.MEDICAL_DOCUMENTS)
                }
            }
            else -> Unit
        }
    }

    /**
     * Switches from the progress view to the list and builds a fresh adapter from the current
     * settings. A later settings delivery therefore replaces the whole list instead of updating
     * it.
     */
    private fun setUpList() {
        binding.progressView.isVisible = false
        binding.recyclerView.isVisible = true
        adapter = RendererAdapter().apply {
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(CardWithImageRenderer(requireContext(), ::handleItemClick))
            setList(buildItems())
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onSettingsLoaded(settings: HealthSettingsResponse) {
        // The assignment must come before setUpList, because building the items and handling
        // clicks both read healthSettings.
        healthSettings = settings
        setUpList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter reference once the view is gone; a new one is created when settings
        // arrive for the next view.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so observation ends with the view and resumes when the
        // fragment creates a new view.
        viewModel.getSettings().observeNotNullCopy(viewLifecycleOwner, ::onSettingsLoaded)
    }
}
