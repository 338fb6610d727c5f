/*
 * Shows the statements screen in Compose, lets the user save the regulations PDF, and turns each
 * state from the view model into navigation, dialogs or toasts. onViewCreated reads the navigation
 * arguments, starts loading the statements and observes the state. Every state goes through
 * handleState. It sets immersive mode from the accept button status, then acts on at most one
 * outcome in a fixed order: unavailability, exit, account closed, or next step. After that it
 * shows any toast or dialog and clears it in the view model. The download path runs from the
 * Compose callback through analytics and the document launcher to the file download service.
 */
package pl.jalralin.moje.feature.login.regulations

import analytics.AnalyticsEvent
import app.analytics2.EventLogger
import analytics.RegulationsEvents
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.arguments.PzuWebViewArguments
import app.arguments.UnavailabilityArguments
import app.auth.dialog.DialogMessage
import app.auth.dialog.Lockable
import button.ButtonStatus
import pl.jalralin.moje.models.CloseAccountContext
import resources.ButtonDrawables
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.error.ErrorHandler
import logging.AppLogger
import login.R
import app.module.ModuleType
import app.intent.ActivityNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.documents.DocumentIntents
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.feature.common.files.download.FileDownloadService
import pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity
import regulations.RegulationsCloseAccountContent
import regulations.RegulationsFragmentArgs
import regulations.RegulationsState
import regulations.RegulationsViewModel
import theme.ThemeSurface
import app.ui2.BaseFragment
import app.util3.toast
import app.util3.observeNotNull
import windowinfo.rememberWindowInfo

class RegulationsFragment : BaseFragment(), Lockable {

    private val viewModel by viewModel<RegulationsViewModel>()

    private val analyticsTracker: EventLogger by inject()

    private val dialogManager: DialogHelper by inject()

    private val loginActionHandler: ErrorHandler by inject()

    private val loginNavigator: ActivityNavigator by inject()

    override fun isLocked() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeSurface {
                    RegulationsCloseAccountContent(
                        viewModel = viewModel,
                        windowInfo = rememberWindowInfo(),
                        analytics = analyticsTracker,
                        onDownloadClick = { trackAndOpenPdf() }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the document picker logs the screen view again.
        analyticsTracker.setEventSink(AnalyticsEvent.ScreenView("O\u015bwiadczenia"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: RegulationsFragmentArgs by navArgs()
        val uri = args.regulationsList
        val hash = args.hash
        viewModel.initStatements(uri)
        // The observer is tied to the view lifecycle, and the hash read from the arguments is
        // passed into every state it handles.
        viewModel.state.observeNotNull(viewLifecycleOwner) { t -> this.handleState(hash, t) }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * which activity result registration requires.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onDocumentPicked(result)
    }

    private fun onDocumentPicked(activityResult: ActivityResult) {
        // A cancelled pick, or a result without a Uri, does nothing.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val documentUri: Uri? = activityResult.data?.data
            documentUri?.let { doc ->
                val documentId = viewModel.statements.requiredStatements.firstOrNull()?.documentId ?: ""
                FileDownloadService.start(requireContext(), documentId, doc, FileDownloadService.DownloadType.DOC)
            }
        }
    }

    private fun trackAndOpenPdf() {
        analyticsTracker.setEventSink(RegulationsEvents.pdfOpened())
        openRegulationsPdf()
    }

    private fun openRegulationsPdf() {
        documentLauncher.launch(DocumentIntents.create("regulamin.pdf"))
    }

    private fun handleState(hash: String?, state: RegulationsState) {
        val exitApp = state.shouldExit
        val moveNext = state.shouldGoNext
        val showExitDialog = state.isAccountClosed
        val isUnavailability = state.isUnavailability

        // Loading enters immersive mode and enabled leaves it, while disabled only logs an
        // exception and leaves the mode as it is.
        when (state.acceptButtonState) {
            ButtonStatus.LOADING -> enterImmersiveMode()
            ButtonStatus.ENABLED -> exitImmersiveMode()
            ButtonStatus.DISABLED -> AppLogger.logException(IllegalStateException("Accept button disabled in case it shouldn't be"))
        }

        // Unavailability takes priority over every other flag: it opens the unavailability screen,
        // finishes the task's activities and returns, so toasts and dialogs in this state are
        // skipped.
        if (isUnavailability) {
            loginNavigator.openUnavailability(
                activity = activity,
                arguments = UnavailabilityArguments(state.unavailabilityEndDate, ModuleType.GENERAL)
            )
            activity?.finishAffinity()
            return
        }

        // The exit and account-closed branches return before the toast and dialog handling, but
        // the next-step branch falls through, so only a next-step state can also show a toast or
        // dialog.
        if (exitApp) {
            navigateAfterAccept()
            return
        } else if (showExitDialog) {
            showExitDialog()
            return
        } else if (moveNext) {
            // When hosted in the PIN login activity, the fragment leaves through activity
            // navigation; otherwise it follows the navigation graph action.
            val act = activity as? PinLoginActivity
            if (act != null) {
                val data = act.passedBundle
                // With a hash present, the web view URL in the passed bundle is rewritten in place
                // before the bundle goes to the next screen; for example, url "a" and hash "h"
                // become "a?t=pak&e=h".
                if (hash != null && data != null && data.containsKey("pzu_web_view_arguments")) {
                    // From API 33 onward the typed getParcelable overload is used; older versions
                    // use the deprecated overload with a safe cast.
                    val args: PzuWebViewArguments? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelable("pzu_web_view_arguments", PzuWebViewArguments::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("pzu_web_view_arguments") as? PzuWebViewArguments
                    }
                    val url = args!!.url + "?t=pak&e=" + hash
                    data.remove("pzu_web_view_arguments")
                    data.putParcelable("pzu_web_view_arguments", PzuWebViewArguments(url = url))
                }
                // The COOKIES navigation passes the cookies login data along with the bundle, and
                // any other value opens the dashboard.
                if (state.loginNavigation == LoginNavigation.COOKIES) {
                    loginNavigator.openCookiesDuringLogin(act, state.cookiesLoginData, data)
                } else {
                    loginNavigator.openDashboardWithFlags(activity = act, params = data)
                }
                // Finishing the host means back navigation cannot return to this screen.
                requireActivity().finish()
            } else {
                findNavController().navigate(RegulationsRoutes.regulationsRoute())
            }
        }

        // The toast appears only while a context is attached, but resetState runs either way, so
        // the message is shown at most once.
        state.toastToBeShown?.let { message ->
            context?.let { ctx ->
                ctx.toast(message)
            }
            viewModel.resetState()
        }

        state.errorToBeDisplayed?.let { error ->
            if (error == DialogMessage.CLOSE_ACCOUNT_QUESTION) {
                showCloseAccountDialog()
            } else {
                loginActionHandler.handleMessageTag(requireActivity(), error)
            }
            viewModel.clearDialog()
        }
    }

    private fun navigateAfterAccept() {
        // Both an exit state and confirming the exit dialog end here.
        loginNavigator.openIntro(activity, null, true)
    }

    private fun showExitDialog() {
        dialogManager.showIfResumed(context, DialogArguments(
            iconDrawableId = ButtonDrawables.EXIT,
            message = getString(R.string.exit_message),
            primaryButtonText = getString(StringResources.EXIT),
            primaryButtonAction = { dialog -> onExitConfirmed(dialog) }
        ))
    }

    private fun showCloseAccountDialog() {
        // Only the primary button gets an action, and the cancel button has none set here.
        dialogManager.showIfResumed(context, DialogArguments(
            iconDrawableId = ButtonDrawables.CLOSE_ACCOUNT,
            message = getString(R.string.close_account_message),
            primaryButtonText = getString(R.string.close_account_confirm),
            secondaryButtonText = getString(StringResources.CANCEL),
            primaryButtonAction = { dialog -> onCloseAccountConfirmed(dialog) }
        ))
    }

    private fun onExitConfirmed(dialog: StandardDialog) {
        navigateAfterAccept()
        dialog.dismiss()
    }

    private fun onCloseAccountConfirmed(dialog: StandardDialog) {
        viewModel.loadStatements(
            if (activity is PinLoginActivity) {
                CloseAccountContext.AM_PIN
            } else {
                CloseAccountContext.AM_LOGIN
            }
        )
        dialog.dismiss()
    }

    companion object
}
