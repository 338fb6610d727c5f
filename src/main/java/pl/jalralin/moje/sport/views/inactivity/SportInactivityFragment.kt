/*
 * Shows the sport tab's inactivity card, built from sport settings held in the activity-scoped
 * SportViewModel. onViewCreated sets up the bottom bar and then observes two LiveData streams tied
 * to the view lifecycle: errors and settings. Each settings response is turned into card text, an
 * optional picture and at most one link button. An error hides the card and shows a retry state,
 * and retrying observes the settings again.
 */
package pl.jalralin.moje.sport.views.inactivity

import android.os.Bundle
import android.view.View
import analytics.Analytics
import events.SportEvents
import links.HealthLinkType
import links.getLink
import navigation.MenuType
import navigation.LinkNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportInactivityBinding
import pl.jalralin.moje.feature.settings.sport.SportSettingsResponse
import pl.jalralin.moje.models.CircleButtonItem
import pl.jalralin.moje.views.home.HomeBaseFragment
import sportmodule.SportModuleState
import unnamed.viewBinding
import viewmodels.SportViewModel

class SportInactivityFragment :
    HomeBaseFragment<Nothing>(R.layout.fragment_sport_inactivity) {
    private val binding by viewBinding { FragmentSportInactivityBinding.bind(requireView()) }

    /**
     * Scoped to the host activity, so this fragment shares its settings and errors with other
     * fragments of that activity.
     */
    private val sportViewModel: SportViewModel by activityViewModel()
    /**
     * Koin resolves this lazily on first access and passes the fragment's context at that moment,
     * so it must not be read before the fragment is attached.
     */
    private val linkNavigator: LinkNavigator by inject { parametersOf(context) }
    private val analytics by inject<Analytics>()

    override fun getMenuItemId() = R.id.sport

    override fun getTabState() = MenuType.HAMBURGER_ICONS

    override fun getScreenTitle() = null

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    companion object {

        fun newInstance(): SportInactivityFragment {
            return SportInactivityFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomBar()

        observe(sportViewModel.getErrors(), viewLifecycleOwner) {
            handleError()
        }
        observeSettings()
    }

    private fun observeSettings() {
        sportViewModel.getSportSettings().observe(viewLifecycleOwner) { sportSettingsResponse ->
            showSettings(sportSettingsResponse)
        }
    }

    private fun handleError() {
        resetBottomBar()
        binding.emptyView.visibility = View.GONE
        binding.stateView.showError()
        // Retrying subscribes to the settings again
        binding.stateView.setOnRetryListener { observeSettings() }
    }

    private fun showSettings(response: SportSettingsResponse) {

        // This is null when the response has no links or has no entry of that type, and then the
        // card gets an empty button list.
        val link: CircleButtonItem? =
            response.links?.getLink(HealthLinkType.SPORT_NEW_SUBSCRIPTION_DETAILS)
                ?.let { linkItem ->
                    linkItem.mapCircleButtonItemClick {
                        analytics.track(SportEvents.newSubscriptionDetailsClick())
                        linkNavigator.navigate(linkItem)
                    }
                }
        // Any module state other than SPORT_INACTIVE, null included, shows the "none" text.
        val text = if (response.sportModuleState == SportModuleState.SPORT_INACTIVE) {
            getString(R.string.sport_inactivity_card_text_inactive)
        } else {
            getString(R.string.sport_inactivity_card_text_none)
        }

        binding.emptyView.bindContent(
            text,
            response.dashboardConfiguration?.pictureLink,
            if (link != null) listOf(link) else emptyList()
        )

        // The card is shown and the state view hidden only after the content is bound, reversing
        // what handleError does.
        binding.emptyView.visibility = View.VISIBLE
        resetBottomBar()
        binding.stateView.hide()
    }
}
