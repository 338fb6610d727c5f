/*
 * Shows a list of medical document categories once health settings arrive from the activity-scoped
 * view model. When the view is created, the fragment requests the settings and observes the
 * result. Each delivered value is stored in healthSettings, and then the progress view is swapped
 * for a freshly built list. The list holds an info title followed by up to four cards, one for
 * each document category whose link item is visible. A card click maps back to its category and
 * hands that link item to the navigator, so healthSettings must be set before any card can be
 * built or clicked.
 */
package pl.jalralin.moje.health.views.documents

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import au.HealthLinkType.HEALTH_DOCUMENTS_PRESCRIPTIONS
import au.HealthLinkType.HEALTH_DOCUMENTS_RECOMMENDATIONS
import au.HealthLinkType.HEALTH_DOCUMENTS_REFERRALS
import au.HealthLinkType.HEALTH_DOCUMENTS_TEST_RESULTS
import gy.LinkNavigator
import pl.jalralin.moje.databinding.FragmentHealthDocumentsBinding
import mr.LinkSource.MEDICAL_DOCUMENTS
import card.CardWithImageListItem
import hy.ItemPadding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import zt.BuyPackageViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.health.views.list.CardWithImageRenderer
import pl.jalralin.moje.views.BaseInnerTabFragment
import unnamed.viewBinding

/** Lists the medical document categories that are enabled in the health settings. */
class HealthDocumentsFragment : BaseInnerTabFragment(R.layout.fragment_health_documents) {

        /**
         * Assigned in the observer just before setupRecyclerView runs. Every card builder and
         * handleItemClick reads it, and reading it before the first assignment throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var healthSettings: HealthSettingsResponse
        /**
         * Binds from requireView(), so it is only usable while the fragment has a view.
         */
        private val binding by viewBinding { FragmentHealthDocumentsBinding.bind(requireView()) }

        /**
         * Scoped to the host activity, so fragments of the same activity share this instance and
         * its loaded settings.
         */
        private val viewModel by activityViewModel<BuyPackageViewModel>()
        /**
         * Koin's inject is lazy, so the context is captured on first use, which is the first card
         * click.
         */
        private val navigator by inject<LinkNavigator> { parametersOf(context) }

        companion object {
                fun create() = HealthDocumentsFragment()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)

                // Called on every view creation, and observed with viewLifecycleOwner so delivery
                // stops when this view is destroyed.
                viewModel
                        .loadSettings()
                        .observeNotNullCopy(viewLifecycleOwner) {
                                // Must come before setupRecyclerView, because the item builders
                                // read healthSettings.
                                healthSettings = it
                                setupRecyclerView()
                        }
        }

        /**
         * Each call creates a new adapter, so a repeated settings delivery replaces the whole list
         * instead of appending to it.
         */
        private fun setupRecyclerView() {
                binding.progressView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE

                val adapter =
                        RendererAdapter().apply {
                                registerRenderer(TitleRenderer(requireContext()))
                                registerRenderer(
                                        CardWithImageRenderer(requireContext()) { handleItemClick(it) }
                                )
                        }

                adapter.setList(buildListItems())
                binding.recyclerView.adapter = adapter
        }

        /**
         * Typed as List<Any> because it mixes a TitleListItem with cards. The title always comes
         * first, and the cards keep the order test results, recommendations, referrals,
         * prescriptions. For example, if only referrals and prescriptions are visible, the list
         * has three items, and with none visible only the title remains.
         */
        private fun buildListItems(): List<Any> {
                return buildList<Any> {
                        add(
                                TitleListItem(
                                        title = getString(
                                                R.string.health_documents_pzu_zdrowie_facilities_info
                                        ),
                                        wrapToHeight = false,
                                        color = R.color.pzuGreyText,
                                        icon = R.drawable.ic_info_textview,
                                        padding = ItemPadding(resources.getDimensionPixelSize(R.dimen.spacing_2x))
                                )
                        )

                        createTestResultsItem()?.let { add(it) }
                        createRecommendationsItem()?.let { add(it) }
                        createReferralsItem()?.let { add(it) }
                        createPrescriptionsItem()?.let { add(it) }
                }
        }

        /**
         * The same pattern repeats in all four builders. A null link item makes
         * linkItem?.isVisible null, which fails the == true check just as false does, so no card
         * is made. The title uses the server button label and falls back to the local string only
         * when that label is null.
         */
        private fun createTestResultsItem(): CardWithImageListItem? {
                val linkItem = healthSettings.getLinkItem(HEALTH_DOCUMENTS_TEST_RESULTS)
                val isEnabled = linkItem?.isVisible == true
                if (!isEnabled) return null
                return CardWithImageListItem(
                        imageRes = R.drawable.bg_health_documents_test_results,
                        title = linkItem?.buttonLabel ?: getString(R.string.health_documents_test_results_title),
                        description = getString(R.string.health_documents_test_results_description),
                )
        }

        private fun createRecommendationsItem(): CardWithImageListItem? {
                val linkItem = healthSettings.getLinkItem(HEALTH_DOCUMENTS_RECOMMENDATIONS)
                val isEnabled = linkItem?.isVisible == true
                if (!isEnabled) return null
                return CardWithImageListItem(
                        imageRes = R.drawable.bg_health_documents_recommendations,
                        title = linkItem?.buttonLabel ?: getString(R.string.health_documents_recommendations_title),
                        description = getString(R.string.health_documents_recommendations_description),
                )
        }

        private fun createReferralsItem(): CardWithImageListItem? {
                val linkItem = healthSettings.getLinkItem(HEALTH_DOCUMENTS_REFERRALS)
                val isEnabled = linkItem?.isVisible == true
                if (!isEnabled) return null
                return CardWithImageListItem(
                        imageRes = R.drawable.bg_health_documents_referrals,
                        title = linkItem?.buttonLabel ?: getString(R.string.health_documents_referrals_title),
                        description = getString(R.string.health_documents_referrals_description),
                )
        }

        private fun createPrescriptionsItem(): CardWithImageListItem? {
                val linkItem = healthSettings.getLinkItem(HEALTH_DOCUMENTS_PRESCRIPTIONS)
                val isEnabled = linkItem?.isVisible == true
                if (!isEnabled) return null
                return CardWithImageListItem(
                        imageRes = R.drawable.bg_health_documents_prescriptions,
                        title = linkItem?.buttonLabel ?: getString(R.string.health_documents_prescriptions_title),
                        description = getString(R.string.health_documents_prescriptions_description),
                )
        }

        // Cards are told apart by their image resource.
        private fun handleItemClick(item: CardWithImageListItem) {
                // For example, a card built by createReferralsItem carries
                // bg_health_documents_referrals, so the third branch looks up
                // HEALTH_DOCUMENTS_REFERRALS again. If that lookup now returns null, ?.let skips
                // navigation, and an image matching no branch does nothing.
                when (item.imageRes) {
                        R.drawable.bg_health_documents_test_results -> {
                                healthSettings.getLinkItem(HEALTH_DOCUMENTS_TEST_RESULTS)
                                        ?.let { navigator(it, url = item.url, source = MEDICAL_DOCUMENTS) }
                        }
                        R.drawable.bg_health_documents_recommendations -> {
                                healthSettings.getLinkItem(HEALTH_DOCUMENTS_RECOMMENDATIONS)
                                        ?.let { navigator(it, url = item.url, source = MEDICAL_DOCUMENTS) }
                        }
                        R.drawable.bg_health_documents_referrals -> {
                                healthSettings.getLinkItem(HEALTH_DOCUMENTS_REFERRALS)
                                        ?.let { navigator(it, url = item.url, source = MEDICAL_DOCUMENTS) }
                        }
                        R.drawable.bg_health_documents_prescriptions -> {
                                healthSettings.getLinkItem(HEALTH_DOCUMENTS_PRESCRIPTIONS)
                                        ?.let { navigator(it, url = item.url, source = MEDICAL_DOCUMENTS) }
                        }

                }
        }
}
