/*
 * Shows a Compose screen for the home inhabited step and writes each checkbox change straight into
 * the shared session's homeData, so the answers are kept in the session and not in the fragment.
 * The view model is restored from that same session state before the content is set. On the next
 * button, the view model's validation error decides what happens: with an error a blocking dialog
 * opens, and without one the fragment navigates to the next step.
 */
package pl.jalralin.moje.feature.home.inhabited

import app.analytics3.HomeEventTracker
import base.HomeBaseFragment
import common.R
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.resources.ids.HomeNavArgs
import app.resources.ids.StringIds
import home3.HomeInhabitedView
import home3.HomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.AppTheme
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import pl.jalralin.moje.ui.compose.R as ComposeR

class HomeInhabitedFragment : HomeBaseFragment(ComposeR.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: HomeViewModel by viewModel()

    private val dialogManager by inject<DialogHelper>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and progress value of 66 are set again after
        // returning from another screen.
        updateTitle(getString(R.string.home_adding))
        updateProgress(66)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Restoring before setContent means the view model already holds the session's home state
        // when the Compose content is created.
        viewModel.restoreState(sessionManager.homeState)
        binding.composeView.setContent {
            AppTheme {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // Each checked-change lambda writes the new boolean straight into
        // sessionManager.homeState.homeData.
        HomeInhabitedView(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            homePathType = sessionManager.homeState.homePath,
            onInhabitedCheckedChange = {
                sessionManager.homeState.homeData.isInhabited = it
            },
            onSecureCheckedChange = {
                sessionManager.homeState.homeData.meetsSafetyRequirementsBasic = it
            },
            onCompanyCheckedChange = {
                sessionManager.homeState.homeData.isCompany = it
            },
            onInhabitedInfoClick = {
                trackInhabitedNotice()
            },
            onNextButtonClick = {
                checkInhabitedAndShow()
            },
        )
    }

    private fun checkInhabitedAndShow() {
        // A null validationError means the step is valid and leads to navigation; any non-null
        // error is turned into text with the current context.
        val errorMessage =
            viewModel.validationError?.asString(requireContext())

        if (errorMessage != null) {
            showDialog(errorMessage)
        } else {
            navigate(
                HomeNavArgs.NEXT_STEP
            )
        }
    }

    private fun trackInhabitedNotice() {
        // Opens an error dialog with a fixed key and the inhabited question string id.
        showErrorDialog(
            "HOUSE_INHABITED_AT_LEAST_NINE_MONTHS",
            StringIds.inhabitedQuestion
        )
    }

    private fun showDialog(message: String) {
        val dialogArguments = DialogArguments(
            iconDrawableId = R.drawable.ic_info_primary,
            title = getString(R.string.no_meet_requirements_title),
            message = message,
            primaryButtonText = getString(R.string.home_proceed),
            secondaryButtonText = getString(R.string.back),
            primaryButtonAction = ::onDialogConfirmed,
            secondaryButtonAction = ::onDialogDismissed,
            isCancelable = false
        )

        dialogManager.showIfResumed(context, dialogArguments)
    }

    private fun onDialogConfirmed(dialog: StandardDialog) {
        // Tracks the event with the current session state, then leaves the screen before closing
        // the dialog.
        preferences.track(
            HomeEventTracker.HomeEvent.HOME_NOT_MEET_SAFETY_REQUIREMENTS,
            sessionManager.homeState
        )
        goBack()
        dialog.dismiss()
    }

    private fun onDialogDismissed(dialog: StandardDialog) {
        // The back button only closes the dialog, so the user stays on this step.
        dialog.dismiss()
    }
}
