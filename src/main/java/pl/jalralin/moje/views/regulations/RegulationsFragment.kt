/*
 * Shows the regulations as a Compose screen that the user must accept, and lets them save the
 * regulations PDF to a file they pick. onViewCreated hands the navigation statement to the view
 * model, then reacts to each state emission: it toggles loading, restarts the app, moves on after
 * acceptance, shows messages and errors, and opens the close-account dialogs. Messages and errors
 * are reported back through messageShown and errorHandled once they are displayed. Accepting first
 * logs an analytics event and then opens the document picker, whose result starts
 * FileDownloadService.
 */
package pl.jalralin.moje.views.regulations

import app.util3.observeNotNullCopy
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsEvent
import analytics.AnalyticsEventFactory
import attachments.AttachmentValidator
import base.BackPolicy
import app.ui2.BaseFragment
import base.ErrorKind
import contract.OpenFileContract
import ui.dialog.DialogConfig
import logging.AppLogger
import login.LoginNavigator
import messages.showMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pak.PakArguments
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.files.download.FileDownloadService
import pl.jalralin.moje.models.CloseAccountContext
import pl.jalralin.moje.views.pinLogin.PINLoginActivity
import pl.jalralin.moje.views.splashScreen.SplashActivity
import regulations.RegulationsFragmentArgs
import regulations.RegulationsScreen
import regulations.RegulationsViewModel
import analytics.Analytics
import button.ButtonState

class RegulationsFragment : BaseFragment(), BackPolicy {
    /**
     * Always refuses back navigation, so the screen can only be left through the state-driven
     * paths below.
     */
    override fun allowsBack(): Boolean = false

    private val regulationsViewModel: RegulationsViewModel by viewModel()
    private val screenTracker: Analytics by inject()
    private val loginNavigator: LoginNavigator by inject()

    /**
     * Declared as a field because AndroidX requires result launchers to be registered before the
     * fragment is started; results go to handleDocumentResult.
     */
    private val documentPicker =
        registerForActivityResult(OpenFileContract(), ::handleDocumentResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than on window
            // detach, so it follows view recreation.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The accept callback does not mark acceptance itself; it only logs the event and
                // launches the picker.
                RegulationsScreen(
                    viewModel = regulationsViewModel,
                    screenTracker = screenTracker,
                    onAccept = {
                        screenTracker.track(
                            AnalyticsEventFactory.accepted()
                        )
                        downloadRegulationsPdf()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        screenTracker.track(AnalyticsEvent.ScreenView("Oświadczenia"))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val args: RegulationsFragmentArgs by navArgs()
        val statement = args.statement
        val entryId = args.entryId
        // The statement is given to the view model before its state is observed below.
        regulationsViewModel.setup(statement)

        // The flags in one state are checked independently, so one emission can trigger several
        // actions, for example both accountClosed and restartApp leading to the splash screen.
        regulationsViewModel.state.observeNotNullCopy(viewLifecycleOwner) { state ->
            if (state.accountClosed) showCloseAccountSuccessDialog()
            when (state.buttonState) {
                ButtonState.LOADING -> showLoading()
                ButtonState.ENABLED -> hideLoading()
                // The disabled state only logs, leaving the loading indicator as it was.
                ButtonState.DISABLED -> AppLogger.log("Accept button disabled in case it shouldn't be")
            }

            if (state.restartApp) {
                openSplashScreen()
            }

            if (state.accepted) {
                if (activity is PINLoginActivity) {
                    val bundle = (activity as? PINLoginActivity)?.passedBundle
                    // The bundle is rewritten only when there is an entry id and the bundle
                    // already holds PAK arguments; otherwise it is passed on unchanged, possibly
                    // null.
                    if (entryId != null && bundle != null && bundle.containsKey("pak_arguments")) {
                        // Rebuild the PAK arguments with the entry id appended to the url
                        val pakArguments = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("pak_arguments", PakArguments::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("pak_arguments") as? PakArguments
                        }!!
                        // For example, url "u" with entryId 42 becomes "u?t=pak&e=42".
                        val url = pakArguments.url + "?t=pak" + "&e=$entryId"
                        val newPakArguments = PakArguments(url, pakArguments.isExternal)
                        // Replaces the entry inside the activity's own bundle, so
                        // navigateAfterLogin receives the updated arguments.
                        bundle.remove("pak_arguments")
                        bundle.putParcelable("pak_arguments", newPakArguments)
                    }
                    loginNavigator.navigateAfterLogin(requireContext(), false, bundle)
                    // The PIN login activity is closed once control has been handed to the
                    // post-login navigation.
                    requireActivity().finish()
                } else {
                    // Outside PIN login, acceptance continues inside the navigation graph.
                    findNavController().navigate(
                        RegulationsFragmentDirections.actionRegulationsToNext()
                    )
                }
            }

            state.message?.let { message ->
                context?.let { ctx -> showMessage(ctx, message) }
                // Reports the message as shown so it is not shown again, even when no context was
                // available to display it.
                regulationsViewModel.messageShown()
            }

            state.errorKind?.let { errorKind ->
                when (errorKind) {
                    // The close-account question is answered with a confirmation dialog instead of
                    // the generic error handler.
                    ErrorKind.CLOSE_ACCOUNT_QUESTION -> showCloseAccountConfirmDialog()
                    else -> errorHandler().handle(requireActivity(), errorKind)
                }
                regulationsViewModel.errorHandled()
            }
        }

        // Exceptions arrive on a separate stream from the state and go straight to the error
        // handler.
        regulationsViewModel.errors.observeNotNullCopy(viewLifecycleOwner) { error ->
            errorHandler().handleException(error, context = context)
        }
    }

    /**
     * The parameter is the whole ActivityResult, and the chosen file's Uri is inside its data
     * intent; cancellation or a missing Uri does nothing.
     */
    private fun handleDocumentResult(uri: ActivityResult) {
        if (uri.resultCode == Activity.RESULT_OK) {
            val fileUri = uri.data?.data ?: return
            val types = regulationsViewModel.statement.requiredStatements
            // Only the first required statement's document id is used; when there are none, an
            // empty id is passed.
            val docId = types.firstOrNull()?.documentId.orEmpty()
            FileDownloadService.start(
                context = requireContext(),
                id = docId,
                uri = fileUri,
                type = FileDownloadService.DownloadType.DOC,
            )
        }
    }

    private fun downloadRegulationsPdf() {
        documentPicker.launch(AttachmentValidator.createIntent("regulamin.pdf"))
    }

    private fun openSplashScreen() {
        // CLEAR_TASK together with NEW_TASK empties the task, so the splash activity starts alone.
        val intent = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showCloseAccountSuccessDialog() {
        // The only action restarts the app from the splash screen.
        dialogManager().show(
            context = context,
            config = DialogConfig(
                imageRes = R.drawable.ic_sad_face,
                title = getString(R.string.close_account_we_got_your_decision),
                positiveActionText = getString(R.string.close),
                positiveAction = { dialog ->
                    openSplashScreen()
                    dialog.dismiss()
                }
            ),
        )
    }

    /**
     * On confirmation, the account is closed with AM_PIN when hosted in PINLoginActivity and with
     * AM_LOGIN otherwise.
     */
    private fun showCloseAccountConfirmDialog() {
        dialogManager().show(
            context = context,
            config = DialogConfig(
                imageRes = R.drawable.ic_warning,
                title = getString(R.string.do_you_want_to_close_account),
                positiveActionText = getString(R.string.close_account),
                negativeActionText = getString(R.string.cancel),
                positiveAction = { dialog ->
                    val context = if (activity is PINLoginActivity) {
                        CloseAccountContext.AM_PIN
                    } else {
                        CloseAccountContext.AM_LOGIN
                    }
                    regulationsViewModel.closeAccount(context)
                    dialog.dismiss()
                }
            ),
        )
    }

    companion object
}
