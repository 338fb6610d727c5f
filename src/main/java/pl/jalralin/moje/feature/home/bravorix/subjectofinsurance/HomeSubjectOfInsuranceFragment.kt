/*
 * Shows the subject-of-insurance choice step of the home flow and swaps its Compose content to
 * match a system-status state from SystemStatusViewModel. When the view is created it logs a view
 * event, starts collecting that state, and asks for a status check only if none has been loaded
 * yet. A loading state shows a spinner. An unavailable state shows an unavailability screen with a
 * way back home. A success state may first show a possible-issues dialog and then renders the
 * choice view. Picking an option writes the owner type into the shared home state, logs two
 * analytics events and navigates to that option's destination.
 */
package pl.jalralin.moje.feature.home.bravorix.subjectofinsurance

import windowinfo.rememberWindowInfo
import android.os.Bundle
import android.view.View
import app.analytics3.HomeEventTracker
import app.home.bravorix.ComposeViewFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ids.StringIds
import app.storage.UserDataStorage
import app.ui.ext.launchRepeatOnViewStarted
import feature.unavailability.view.UnavailabilityView
import home.HomeOwnerType
import java.time.LocalDateTime
import loading.LoadingIndicator
import app.module.ModuleType
import ui.dialog.DialogHelper
import ui.home.subjectofinsurance.HomeSubjectOfInsuranceView
import androidx.compose.runtime.Composable
import theme.ThemeSurface
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel.SystemStatusState.Loading as LoadingState
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel.SystemStatusState.Success as SuccessState
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel.SystemStatusState.SystemUnavailable as SystemUnavailableState

class HomeSubjectOfInsuranceFragment : ComposeViewFragment() {

    /**
     * Resolved from Koin on first use; the synchronized lazy runs the lookup once even if two
     * threads read it at the same time.
     */
    private val userDataStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UserDataStorage>()
    }
    private val phoneCaller by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DialogHelper>()
    }
    private val viewModel: SystemStatusViewModel by viewModel()

    @Composable
    private fun SystemUnavailableContent(date: LocalDateTime?) {
        // The last argument is the callback that sends the user back to the home screen through
        // the navigator.
        UnavailabilityView(rememberWindowInfo(), userDataStorage, ModuleType.HOME, date, { navigator().openHome(activity) })
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent() {
        val windowInfo = rememberWindowInfo()
        // Reads the choice already stored in the shared home state, which handleOptionSelect
        // writes, so the view can show it again.
        val homeOwnerType = homeStateViewModel().homeState.homePathDecisions.getSubjectOfInsurance()
        // A phone click logs the analytics event and the tracker event before dialing the number
        // that the view passes in.
        HomeSubjectOfInsuranceView(
            windowInfo = windowInfo,
            homeOwnerType = homeOwnerType,
            onPhoneClick = {
                analyticsLogger().logEvent("click_to_call_app", homeStateViewModel().homeState)
                homeEventTracker().track(HomeEventTracker.HomeEvent.HOME_PROPERTY_SELECTION_CONTACT, homeStateViewModel().homeState)
                dialPhone(it)
            },
            onHomeOwnerTypeSelected = ::handleOptionSelect
        )
    }

    /**
     * Each branch stores the choice before logging, so both events receive the updated home state.
     * The branches differ only in the stored type and the factory direction they navigate to.
     */
    private fun handleOptionSelect(option: HomeOwnerType) {
        when (option) {
            HomeOwnerType.HOUSE -> {
                homeStateViewModel().homeState.homePathDecisions.setSubjectOfInsurance(HomeOwnerType.HOUSE)
                analyticsLogger().logEvent("select_item", homeStateViewModel().homeState)
                homeEventTracker().track(
                    HomeEventTracker.HomeEvent.HOME_PROPERTY_SELECTION_PATH,
                    homeStateViewModel().homeState
                )
                navigateDirections(SubjectOfInsuranceFactory.createFirstOption())
            }

            HomeOwnerType.APARTMENT -> {
                homeStateViewModel().homeState.homePathDecisions.setSubjectOfInsurance(HomeOwnerType.APARTMENT)
                analyticsLogger().logEvent("select_item", homeStateViewModel().homeState)
                homeEventTracker().track(
                    HomeEventTracker.HomeEvent.HOME_PROPERTY_SELECTION_PATH,
                    homeStateViewModel().homeState
                )
                navigateDirections(SubjectOfInsuranceFactory.createSecondOption())
            }

            HomeOwnerType.OTHER -> {
                homeStateViewModel().homeState.homePathDecisions.setSubjectOfInsurance(HomeOwnerType.OTHER)
                analyticsLogger().logEvent("select_item", homeStateViewModel().homeState)
                homeEventTracker().track(
                    HomeEventTracker.HomeEvent.HOME_PROPERTY_SELECTION_PATH,
                    homeStateViewModel().homeState
                )
                navigateDirections(SubjectOfInsuranceFactory.createThirdOption())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and progress are set again when the user comes back
        // to this step.
        updateTitle(getString(StringIds.subjectOfInsuranceTitle))
        updateProgress(11)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsLogger().logEvent("view_item", homeStateViewModel().homeState)

        observeViewStates()

        // The view model outlives the fragment's view, so a recreated view reuses an already
        // loaded status instead of requesting it again.
        if (!viewModel.state.value.isLoaded()) {
            viewModel.observeSystemStatus(homeStateViewModel().homeState)
        }
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.state.collect {
                // Every emitted state replaces the whole Compose content through setViewContent,
                // so only the latest state is shown.
                when (it) {
                    is SystemUnavailableState -> {
                        setViewContent { SystemUnavailableContent(it.unavailabilityEndDate) }
                    }

                    is LoadingState -> {
                       setViewContent { LoaderContent() }
                    }

                    is SuccessState -> {
                        // The dialog appears only if the message is non-null, non-blank and the
                        // home state's dialog-shown flag is false. markDialed(true) is called
                        // right after showing it.
                        val phoneNumber = homeStateViewModel().homeState.possibleIssuesMessage
                        // A pending phone number is handed over only once
                        if (phoneNumber != null
                            && !phoneNumber.isBlank()
                            && !homeStateViewModel().homeState.processData.possibleIssuesDialogShown
                        ) {
                            phoneCaller.showErrorMessage(context, phoneNumber)
                            homeStateViewModel().homeState.markDialed(true)
                        }
                        setViewContent { SuccessContent() }
                    }
                }
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        // Each call replaces the ComposeView's content and wraps it in ThemeSurface, so all three
        // states use the same theme.
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }
}
