/*
 * Loads the sport module and routes the user to the screen matching the load result. On view
 * creation it collects the view model's state flow and starts a load only when no loaded state is
 * held yet, passing in the activity-scoped settings flow. Each emitted state either toggles this
 * layout's loader, error view and Compose unavailability view, or swaps this screen for a
 * dashboard, onboarding, regulations or inactivity screen. An optional issue message is toasted
 * before swapping, and the error view's retry starts the same load again.
 */
package initial

import app.fragment.base.BaseDashboardFragment
import app.dashboard.tabs.SportTabType
import app.dashboard.tabs.DashboardTabsFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.ui.ext.showToast
import ui.sportinactivity.SportInactivityFragment
import navigation.NavigationType
import app.intent.ActivityNavigator
import onboarding.OnboardingFragment
import onboarding.OnboardingProcessType
import onboarding.SportStep2OnboardingFragment
import app.module.ModuleType
import settings.SportSettingsViewModel
import app.quatador.UnavailabilitySportCardsSheetFragment
import app.storage.UserDataStorage
import theme.ThemeSurface
import feature.unavailability.view.UnavailabilityView
import viewstate.ViewState
import viewstate.isLoaded
import windowinfo.rememberWindowInfo
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportInitialBinding
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.view.isVisible
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalDateTime

class SportInitialFragment : BaseDashboardFragment(R.layout.fragment_sport_initial) {

    private val binding by FragmentViewBindingDelegate(FragmentSportInitialBinding::class.java, this)

    private val viewModel: HomeViewModel by viewModel()
    private val settingsViewModel: SportSettingsViewModel by activityViewModel()
    private val userDataStorage: UserDataStorage by inject()
    private val activityNavigator: ActivityNavigator by inject()

    /**
     * Reads the tab from the arguments with the typed getSerializable on API 33 and later and with
     * a cast below it. Falls back to ACTIVITIES when there are no arguments, the key is absent, or
     * newInstance stored null.
     */
    @Suppress("DEPRECATION")
    private val initialTab: SportTabType by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(INITIAL_TAB, SportTabType::class.java)
            } else {
                args.getSerializable(INITIAL_TAB) as? SportTabType
            }
        } ?: SportTabType.ACTIVITIES
    }

    override fun getSelectedItemId(): Int? = R.id.navigation_sport
    override fun getScreenState(): NavigationType = NavigationType.HAMBURGER_ICONS
    override fun getTitle(): String? = null
    override fun shouldShowLoader(): Boolean? = true

    companion object {
        private const val INITIAL_TAB = "INITIAL_TAB"

        fun newInstance(initialTab: SportTabType? = null): SportInitialFragment {
            return SportInitialFragment().apply {
                arguments = Bundle().apply {
                    // The key is always written, even when initialTab is null, and initialTab maps
                    // a null read to ACTIVITIES.
                    putSerializable(INITIAL_TAB, initialTab)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectViewState()

        // When the view model already holds a loaded state, the collector started above renders
        // that state, and no second load is started.
        if (!viewModel.viewStateFlow.value.isLoaded()) {
            loadSportModule()
        }
    }

    private fun loadSportModule(): Job {
        // The returned Job is ignored by both callers here.
        return viewModel.loadSportModule(sportSettingsFlow = settingsViewModel.observeSettings())
    }

    private fun renderState(state: ViewState<LoadSportModuleUseCase.LoadSportModuleUseCaseState>) {
        // Loading shows the loader and returns early. Any other state must be ViewState.Content,
        // or the cast below throws.
        if (state is ViewState.Loading) {
            showLoader4()
            return
        }

        when (val initialState = (state as ViewState.Content<LoadSportModuleUseCase.LoadSportModuleUseCaseState>).data) {
            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.DashboardState -> {
                showMessage(possibleIssuesMessage = initialState.possibleIssuesMessage)

                showFragment(DashboardTabsFragment.newInstance(initialTab))
            }

            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.OnboardingState -> {
                showMessage(possibleIssuesMessage = initialState.possibleIssuesMessage)

                showFragment(OnboardingFragment())
            }

            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.StatementsState -> {
                showMessage(possibleIssuesMessage = initialState.possibleIssuesMessage)

                showFragment(SportStep2OnboardingFragment.newInstance(OnboardingProcessType.REGULATIONS_UPDATE))
            }

            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.SportInactiveState,
            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.SportNotAvailableState -> {
                // Inactive and not-available states lead to the same screen, and neither shows an
                // issue message.
                showFragment(SportInactivityFragment.createFragment())
            }

            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.SystemUnavailableState -> {
                // Only this branch and the error branch keep this fragment on screen. Every other
                // content branch replaces it through showFragment.
                showUnavailabilityView(time = initialState.unavailabilityEndDate)
            }

            is LoadSportModuleUseCase.LoadSportModuleUseCaseState.ErrorState -> {
                showEmptyState()
            }
        }
    }

    private fun collectViewState() {
        launchRepeatOnViewStarted {
            // States are rendered one at a time in the order the flow emits them.
            viewModel.viewStateFlow.collect { renderState(it) }
        }
    }

    private fun showEmptyState() {
        // Shows only the error view. A retry runs loadSportModule, whose new states reach
        // renderState through the same collector.
        binding.fullScreenLoader.isVisible = false
        binding.errorView.showError()
        binding.errorView.setOnRetry {
            loadSportModule()
        }
        binding.unavailabilityComposeView.isVisible = false
    }

    private fun showLoader4() {
        binding.fullScreenLoader.isVisible = true
        binding.errorView.hideError()
        binding.unavailabilityComposeView.isVisible = false
    }

    private fun showMessage(possibleIssuesMessage: String?) {
        // Null, empty and whitespace-only messages are skipped, so no blank toast appears.
        if (!possibleIssuesMessage.isNullOrBlank()) {
            showToast(possibleIssuesMessage)
        }
    }

    private fun showUnavailabilityView(time: LocalDateTime?) {
        // Shows only the Compose view. setContent replaces any earlier content, so a later
        // unavailable state with a different end time redraws it.
        binding.fullScreenLoader.isVisible = false
        binding.errorView.hideError()
        binding.unavailabilityComposeView.isVisible = true
        binding.unavailabilityComposeView.setContent {
            ThemeSurface {
                SystemUnavailableContent(time = time)
            }
        }
    }

    /**
     * Content shown while the sport system is unavailable until [time].
     */
    @Composable
    private fun SystemUnavailableContent(time: LocalDateTime?) {
        val configuration = rememberWindowInfo()

        // Both callbacks are remembered with the fragment as key, so UnavailabilityView gets the
        // same lambda instances across recompositions.
        val onAction = remember(this) {
            { activityNavigator.openUnavailabilityContact(activity) }
        }

        val onSportCardsClick = remember(this) {
            ::showSportCardsBottomSheet
        }

        UnavailabilityView(
            windowInfo = configuration,
            userDataStorage = userDataStorage,
            moduleType = ModuleType.SPORT,
            failureDate = time,
            onContactButtonClick = onAction,
            onPrimaryButtonClick = onSportCardsClick
        )
    }

    private fun showSportCardsBottomSheet() {
        // The sheet is shown on the parent's fragment manager without a tag, so each click adds
        // another sheet.
        UnavailabilitySportCardsSheetFragment.create().show(parentFragmentManager, null)
    }

    private fun showFragment(fragment: BaseDashboardFragment) {
        // Every navigating branch of renderState goes through here, popping the back stack before
        // opening the chosen screen.
        popBackStack()
        openFragment(fragment)
    }
}
