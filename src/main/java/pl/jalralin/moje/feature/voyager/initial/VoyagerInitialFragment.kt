/*
 * Runs the first step of the voyager flow. It asks VoyagerViewModel to load the initial data,
 * observes its state, and switches between the loading, error, unavailability and content panels.
 * In content mode the image card shows three destination buttons. A click on one writes the
 * direction into viewModel.savedState and rebuilds the buttons. The next button stays disabled
 * until a direction is set, then routes through VoyagerInitialNavigation to worldwide or country
 * info.
 */
package pl.jalralin.moje.feature.voyager.initial

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import app.voyager.VoyagerBaseFragment
import pl.jalralin.moje.models.CircleButtonItem
import app.network.ImageLoaderHolder
import app.util3.observeNotNull
import app.module.ModuleType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerInitialBinding
import pl.jalralin.moje.network.model.voyager.VoyagerConfigurationResponse
import pl.jalralin.moje.ui.standard.image.ImageCardView
import app.storage.UserDataStorage
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import resources.ButtonDrawables
import feature.unavailability.view.UnavailabilityView
import app.voyager2.VoyagerViewModel
import viewstate.ViewState
import viewstate.isLoading
import app.voyager3.TravelDirection
import app.voyager3.VoyagerInitialData
import voyagerres.R
import voyager.analytics.EventTracker
import voyager.initialdata.VoyagerInitialDataInteractor.InitialDataState
import windowinfo.rememberWindowInfo
import java.time.LocalDateTime

class VoyagerInitialFragment :
    VoyagerBaseFragment(R.layout.fragment_voyager_initial) {

    private val binding by FragmentViewBindingDelegate(FragmentVoyagerInitialBinding::class.java, this)

    private val voyagerViewModel by viewModel<VoyagerViewModel>()
    /**
     * Not read by this class itself; it is passed to UnavailabilityView as its userDataStorage.
     */
    private val resourceProvider: UserDataStorage by inject()
    private val imageLoader: ImageLoaderHolder by inject()
    /**
     * Lazy because getString needs an attached context; it is first read in onResume and reused
     * for the more-information screen's title.
     */
    private val toolbarTitle by lazy {
        getString(R.string.voyager_toolbar_title)
    }

    /**
     * Title and progress are reapplied on every resume, not only on first creation, so returning
     * to this fragment sets them again.
     */
    override fun onResume() {
        super.onResume()
        updateTitle(toolbarTitle)
        updateProgress(12)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        configService.logEventBundle("view_item", viewModel.savedState)
        configService.logEvent("view_item_section_1", viewModel.savedState)

        // Skips a second request while one is already in flight, for example when the view is
        // recreated during loading. Any other state, including an earlier result or error,
        // triggers a fresh load.
        if (!voyagerViewModel.state.value.isLoading()) {
            loadInitialData()
        }
        // Observation is tied to viewLifecycleOwner, so it follows this view's lifetime rather
        // than the fragment's.
        observeViewState()
    }

    private fun loadInitialData() {
        voyagerViewModel.loadInitialData(viewModel.savedState)
    }

    /**
     * Only WORLDWIDE goes to worldwide info; POLAND, EUROPE and any other value fall to country
     * info. The button calling this is disabled while direction2 is null.
     */
    private fun onNextClicked() {
        paywallService.trackEvent(EventTracker.VoyagerEvent.VOYAGER_TRAVEL_DIRECTION, viewModel.savedState)
        configService.logEvent("select_item_section_1", viewModel.savedState)
        when (viewModel.savedState.direction2) {
            TravelDirection.WORLDWIDE -> navigateToWorldwideInfo()
            else -> navigateToCountryInfo()
        }
    }

    private fun navigateToCountryInfo() {
        navigateDirections(VoyagerInitialNavigation.toCountryInfo())
    }

    private fun navigateToWorldwideInfo() {
        navigateDirections(VoyagerInitialNavigation.toWorldwideInfo())
    }

    private fun observeViewState() {
        voyagerViewModel.state.observeNotNull(viewLifecycleOwner) action@{ viewState ->
            when (viewState) {
                is ViewState.Loading -> showLoading()
                is ViewState.Content -> {
                    // Each InitialDataState maps to exactly one panel method, except Callback,
                    // which leaves this screen entirely.
                    when (val state = viewState.data) {
                        is InitialDataState.Success -> showVoyagerData(state.initialData)
                        is InitialDataState.Error -> showError()
                        is InitialDataState.SystemUnavailable -> showUnavailabilityView(state.unavailabilityEndDate)
                        is InitialDataState.Callback -> {
                            // The host activity is finished before openSalesPage is called, and
                            // return@action exits the observer lambda right after.
                            voyagerActivity?.finish()
                            return@action openSalesPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reveals contentView but leaves progressView as it is; the progress view is only hidden once
     * the image card reports its image loaded through showContent.
     */
    private fun showVoyagerData(voyagerInitialData: VoyagerInitialData) {
        val configuration: VoyagerConfigurationResponse = voyagerInitialData.configuration
        binding.errorView.hideError()
        binding.contentView.isVisible = true
        showDashboardSheet()
        showPromptIfNeeded(true)

        binding.imageCard.setListener(object : ImageCardView.Listener {
            override fun onImageLoaded() {
                showContent()
            }

            override fun onInfoClick() {
            }

            override fun onDescriptionClick() {
                // Reads initialData from savedState, not from the voyagerInitialData parameter. If
                // any link in the chain is null, a null content is passed on as the html text.
                val initialData = viewModel.savedState.initialData
                val content = initialData?.configuration?.voyagerKnowledgeBase?.destinationInfo
                navigateDirections(VoyagerInitialNavigation.moreInformation(toolbarTitle, content))
            }
        })
        // Falls back to the bundled main label when dashboardConfiguration or its mainLabel is
        // null; imageUrl may be null.
        binding.imageCard.setContent(
            title = (configuration.dashboardConfiguration?.mainLabel
                ?: getString(R.string.voyager_initial_main_label)),
            imageUrl = configuration.dashboardConfiguration?.pictureLink,
            buttons = buildRegionItems(),
            imageLoader = imageLoader.imageLoader
        )
        // Restores the enabled state from a direction already held in savedState, so a prior
        // choice enables the button at once.
        binding.nextButton.isEnabled = viewModel.savedState.direction2 != null
        binding.nextButton.setOnClick {
            onNextClicked()
        }
    }

    /**
     * Also hides the unavailability view, which showVoyagerData itself does not touch.
     */
    private fun showContent() {
        binding.progressView.isVisible = false
        binding.errorView.hideError()
        binding.contentView.isVisible = true
        binding.unavailabilityComposeView.isVisible = false
    }

    private fun showError() {
        binding.progressView.isVisible = false
        binding.contentView.isVisible = false
        binding.errorView.showError()
        // Retry reruns the same load, so the observer receives the resulting states and redraws
        // the panels.
        binding.errorView.setRetryAction {
            loadInitialData()
        }
        binding.unavailabilityComposeView.isVisible = false
    }

    private fun showLoading() {
        binding.progressView.isVisible = true
        binding.errorView.hideError()
        binding.contentView.isVisible = false
        binding.unavailabilityComposeView.isVisible = false
    }

    /**
     * Builds the Poland, Europe and Worldwide buttons in that order. Only the one equal to
     * direction2 gets the selected icon and background. For example, with direction2 = EUROPE only
     * the Europe item is highlighted; with null, none is.
     */
    private fun buildRegionItems(): List<CircleButtonItem> {
        return buildList {
            val direction = viewModel.savedState.direction2

            add(
                CircleButtonItem(
                    label = getString(R.string.voyager_destination_poland),
                    icon = if (direction == TravelDirection.POLAND)
                        R.drawable.ic_poland_selected else R.drawable.ic_poland,
                    onClick = {
                        viewModel.savedState.setDirection(TravelDirection.POLAND)
                        refreshRegions()
                    },
                    background = if (direction == TravelDirection.POLAND)
                        ButtonDrawables.selectedBackground else ButtonDrawables.unselectedBackground,
                )
            )
            add(
                CircleButtonItem(
                    label = getString(R.string.voyager_destination_europe),
                    icon = if (direction == TravelDirection.EUROPE)
                        R.drawable.ic_europe_selected else R.drawable.ic_europe,
                    onClick = {
                        viewModel.savedState.setDirection(TravelDirection.EUROPE)
                        refreshRegions()
                    },
                    background = if (direction == TravelDirection.EUROPE)
                        ButtonDrawables.selectedBackground else ButtonDrawables.unselectedBackground,
                )
            )
            add(
                CircleButtonItem(
                    label = getString(R.string.voyager_destination_worldwide),
                    icon = if (direction == TravelDirection.WORLDWIDE)
                        R.drawable.ic_worldwide_selected else R.drawable.ic_worldwide,
                    onClick = {
                        viewModel.savedState.setDirection(TravelDirection.WORLDWIDE)
                        refreshRegions()
                    },
                    background = if (direction == TravelDirection.WORLDWIDE)
                        ButtonDrawables.selectedBackground else ButtonDrawables.unselectedBackground,
                )
            )
        }
    }

    /**
     * Rebuilds all three buttons after a click so the highlight moves, and re-evaluates the next
     * button, which becomes enabled after the first pick.
     */
    private fun refreshRegions() {
        binding.imageCard.setButtons(buildRegionItems())
        binding.nextButton.isEnabled = viewModel.savedState.direction2 != null
    }

    /**
     * The end date may be null and is passed through unchanged to the composable.
     */
    private fun showUnavailabilityView(unavailabilityEndDate: LocalDateTime?) {
        binding.progressView.isVisible = false
        binding.errorView.hideError()
        binding.contentView.isVisible = false
        binding.unavailabilityComposeView.isVisible = true
        binding.unavailabilityComposeView.setContent {
            ThemeSurface {
                SystemUnavailableContent(
                    unavailabilityEndDate = unavailabilityEndDate,
                )
            }
        }
    }

    /**
     * Connects the contact button to tracker.openUnavailabilityContact with the current activity,
     * and tags the view with ModuleType.VOYAGER.
     */
    @Composable
    private fun SystemUnavailableContent(
        unavailabilityEndDate: LocalDateTime?,
    ) {
        UnavailabilityView(
            windowInfo = rememberWindowInfo(),
            userDataStorage = resourceProvider,
            moduleType = ModuleType.VOYAGER,
            failureDate = unavailabilityEndDate,
            onContactButtonClick = {
                tracker.openUnavailabilityContact(activity)
            }
        )
    }
}
