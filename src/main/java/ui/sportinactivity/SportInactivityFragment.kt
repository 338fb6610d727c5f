/*
 * Shows the sport screen from settings held in an activity-scoped SportSettingsViewModel. After
 * syncing navigation, it observes the view model's state data and its settings live data. A
 * non-null state emission switches the screen to an error view whose refresh re-subscribes to
 * settings. Each settings response fills the empty view with an active or inactive title, a
 * picture and an optional link button. Tapping that button logs an event and then opens the link
 * through the injected UrlOpener.
 */
package ui.sportinactivity

import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.navigation3.Screen
import app.navigation3.findVisibleByKey
import app.fragment.base.BaseDashboardFragment
import app.links.UrlOpener
import app.mapping.toButton
import app.network.ImageLoaderHolder
import app.sport.SportStatus
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeNotNull
import navigation.NavigationType
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.FragmentSportInactivityBinding
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import settings.SportSettingsViewModel
import sport.codes.OnboardingLabels

class SportInactivityFragment :
    BaseDashboardFragment(R.layout.fragment_sport_inactivity) {
    private val binding by FragmentViewBindingDelegate(FragmentSportInactivityBinding::class.java, this)

    /**
     * The view model is scoped to the hosting activity, so it outlives this fragment's view and
     * can be shared with other fragments of that activity.
     */
    private val sportInactivityViewModel: SportSettingsViewModel by activityViewModel()

    private val sportService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        // The UrlOpener is built on first use, with the fragment's context passed as a Koin
        // parameter. The first access must therefore happen while the fragment is attached, or the
        // parameter will be a null context.
        get<UrlOpener> {
            createDialogHelper()
        }
    }

    private val configRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<EventLogger>()
    }

    private val linkOpener by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ImageLoaderHolder>()
    }

    private fun createDialogHelper() = parametersOf(context)

    companion object {
        fun createFragment() = SportInactivityFragment()
    }

    override fun shouldShowLoader(): Boolean? = true

    override fun getScreenState(): NavigationType = NavigationType.HAMBURGER_ICONS

    override fun getTitle(): Nothing? = null

    override fun getSelectedItemId(): Int? = R.id.sport_inactivity_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        syncNavigationState()

        // Any non-null value on stateData, whatever it holds, is handled as a failure and shows
        // the error view.
        this.sportInactivityViewModel.stateData.observeNotNull(viewLifecycleOwner) {
            showEmptyState()
        }

        observeSettings()
    }

    private fun observeSettings() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        this.sportInactivityViewModel.getSettingsLiveData().observe(this.viewLifecycleOwner) { response ->
            showSettings(response)
        }
    }

    private fun showEmptyState() {
        showHomeScreen()

        with(binding) {
            emptyView.visibility = View.GONE
            errorView.showError()
            // Refresh re-subscribes to the settings live data, which delivers its current value,
            // if it has one, to the new observer.
            errorView.setRefreshAction { observeSettings() }
        }
    }

    private fun showSettings(settings: SportSettingsResponse) {
        // The button appears only when the response holds a visible link for the new subscription
        // details screen. Otherwise appLink is null and the button list is empty.
        val appLink = findVisibleByKey(settings.links, Screen.SPORT_NEW_SUBSCRIPTION_DETAILS)

        val buttonRes = appLink?.toButton {
            onAppLinkClicked(appLink)
        }

        // Only SPORT_INACTIVE selects the inactive title. Every other status, including null,
        // shows the active title.
        val state = if (settings.sportModuleState == SportStatus.SPORT_INACTIVE) getString(R.string.sport_inactive_title) else getString(R.string.sport_active_title)

        binding.emptyView.setContent(
            state,
            settings.dashboardConfiguration?.pictureLink,
            if (buttonRes != null) listOf(buttonRes) else emptyList(),
            imageLoader = linkOpener.imageLoader
        )
        binding.emptyView.visibility = View.VISIBLE

        showHomeScreen()

        // The error view is hidden after the content is shown, so moving out of the error state
        // leaves only the empty view visible.
        binding.errorView.hideError()
    }

    private fun onAppLinkClicked(item: AppLinkItem) {
        // The event is logged before the link is opened.
        configRepository.setEventSink(OnboardingLabels.INSTANCE.unavailableLabel)

        sportService.openLinkItem(item)
    }
}
