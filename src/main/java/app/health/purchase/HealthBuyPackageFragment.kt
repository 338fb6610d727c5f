/*
 * Shows a two-card list for buying a health package, built only once the activity-scoped settings
 * view model delivers a non-null settings response. onViewCreated subscribes to getSettings.
 * onSettingsLoaded stores the response, builds a RendererAdapter with a card renderer and a title
 * header renderer, and attaches it to packageList. A tapped card is routed by its image resource:
 * one opens a link taken from the settings through navigator, and the other calls openProphylactic
 * on settingsRepository.
 */
package app.health.purchase

import android.os.Bundle
import android.view.View
import app.fragment.base.BaseDashboardFragment
import app.intent.ActivityNavigator
import app.links.UrlOpener
import navigation.NavigationType
import app.navigation3.Screen
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeNotNull
import card.CardWithImageListItem
import health.settings.HealthSettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentHealthBuyPackageBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.card.CardWithImageRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderRenderer

class HealthBuyPackageFragment : BaseDashboardFragment(R.layout.fragment_health_buy_package) {

    private val binding by FragmentViewBindingDelegate(FragmentHealthBuyPackageBinding::class.java, this)
    /**
     * Assigned in onSettingsLoaded before the adapter exists, so any card click finds it
     * initialized.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * Scoped to the host activity, so settings already loaded there are shared with other
     * fragments of the same activity.
     */
    private val viewModel: HealthSettingsViewModel by activityViewModel()
    private val settingsRepository: ActivityNavigator by inject()
    /**
     * Resolved lazily, so the fragment context is passed in at first use, which is a click after
     * the fragment is attached.
     */
    private val navigator: UrlOpener by inject { parametersOf(context) }

    override fun getSelectedItemId(): Int = R.id.home_menu_item

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun shouldShowLoader(): Boolean = true

    override fun getTitle(): String = getString(R.string.health_buy_package_title)

    /**
     * List order is display order, and each drawable doubles as the key handlePackageClick
     * switches on, so changing an image here means changing the matching branch too.
     */
    private fun buildItems(): List<CardWithImageListItem> = listOf(
        CardWithImageListItem(
            R.drawable.get_package_large,
            title = getString(R.string.dashboard_get_appointment),
            description = getString(R.string.dashboard_get_appointment_subtitle),
        ),
        CardWithImageListItem(
            R.drawable.search_doctor_large,
            title = getString(R.string.dashboard_prophylactic),
            description = getString(R.string.dashboard_prophylactic_subtitle),
        ),
    )

    private fun handlePackageClick(item: CardWithImageListItem) {
        // Cards are told apart only by imageRes: two cards sharing a drawable would take the same
        // action, and an unmatched drawable does nothing.
        when (item.imageRes) {
            R.drawable.get_package_large -> {
                navigator.openLinkItem(
                    healthSettings.getLinkItem(Screen.MEDICAL_PACKAGE),
                    title = getString(R.string.dashboard_default_subtitle)
                )
            }
            R.drawable.search_doctor_large -> {
                settingsRepository.openProphylactic(activity)
            }
        }
    }

    private fun onSettingsLoaded(settings: HealthSettingsResponse) {
        healthSettings = settings
        // A fresh adapter is built on every emission, so a redelivered response replaces the list
        // instead of adding to it.
        val adapter = RendererAdapter().apply {
            registerRenderer(CardWithImageRenderer(requireContext()) {
                handlePackageClick(it)
            })
            registerRenderer(PzuTitleHeaderRenderer(requireContext()))

            setList(buildItems())
        }
        binding.packageList.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // binding is not touched after that.
        viewModel.getSettings().observeNotNull(viewLifecycleOwner, ::onSettingsLoaded)
    }

    companion object {
        fun create() = HealthBuyPackageFragment()
    }
}
