/*
 * Drives the PIN login screen: typed text, button taps and biometric callbacks go to
 * LoginViewModel, and the fragment renders what comes back through the view model's observable
 * streams. observeViewModel is started at the end of onViewCreated. It maps dialog messages, error
 * states and PinLoginViewState values to inline errors, dialogs, focus and keyboard changes, the
 * biometric launcher and navigation. The optional bundle from a hosting PinLoginActivity is read
 * twice: once to give its URL to the view model, and again after login, when a hash is appended to
 * that URL before the bundle goes to the next screen. binding is set in onCreateView, and onStart
 * and every observer rely on it.
 */
package pl.jalralin.moje.feature.login.pinlogin

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.navigation.fragment.findNavController
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.analytics2.LoginEvents
import app.arguments.PzuWebViewArguments
import app.arguments.UnavailabilityArguments
import app.assets.DebugFlags
import app.auth.dialog.DialogMessage
import app.biometric.BiometricAuthCallback
import app.biometric.BiometricPromptLauncher
import app.error.ErrorHandler
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import logging.AppLogger
import remoteconfig.MaintenanceChecker
import app.module.ModuleType
import resources.ButtonDrawables
import resources.StringResources
import app.resources.attrs.AppStrings
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.ui.ext.focusAndShowKeyboard
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import app.ui.ext.showToast
import app.ui.ext.showToastResource
import app.ui2.BaseFragment
import app.util3.observeNotNullCopy
import app.util3.observeTrue
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.feature.login.databinding.FragmentPinLoginBinding
import login.pinlogin.bannerdialog.PinLoginBannerDialog
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import button.ButtonState

class PinLoginFragment : BaseFragment(), BiometricAuthCallback {

    companion object {
        /**
         * Bundle key for the web view arguments. onViewCreated reads it and navigateAfterLogin
         * rewrites it, so both must use this same key.
         */
        private const val URL_BUNDLE_TAG = "pzu_web_view_arguments"
    }

    private val sessionViewModel: MaintenanceChecker by inject()
    private val analytics: EventLogger by inject()

    /**
     * The fragment itself, which implements BiometricAuthCallback, is supplied as both injection
     * parameters through createFragmentScope. The code only calls cancel() and authenticate() on
     * the result.
     */
    private val loadingIndicator: BiometricPromptLauncher by inject(parameters = { createFragmentScope() })

    private val viewModel: LoginViewModel by viewModel()

    private fun createFragmentScope(): ParametersHolder {
        return parametersOf(this, this)
    }

    private val navigator: ActivityNavigator by inject()
    private val intentResolver: IntentHelper by inject()
    private val dialogManager: DialogHelper by inject()
    private val errorHandler: ErrorHandler by inject()

    private lateinit var binding: FragmentPinLoginBinding
    /**
     * Kept so a banner that is already visible is not stacked again and so the Loading state can
     * dismiss it. It stays null until the first showLoggerBanner call.
     */
    private var loggerBannerDialog: PinLoginBannerDialog? = null

    override fun onResume() {
        super.onResume()
        analytics.setEventSink(DashboardAction.ScreenShown("Ekran logowania"))
        // Runs on every resume, including the return from the settings screen opened by
        // openBiometricEnrollment. checkBiometricStatus, by contrast, runs once per view creation.
        viewModel.checkBiometricAvailability()
    }

    override fun onStart() {
        super.onStart()
        // Clears any PIN left from an earlier visit each time the screen starts, and the text
        // watcher passes the empty text to the view model. In debug builds, prefillDebugPin fills
        // the field again straight after.
        if (binding.pinCode.text.isNotEmpty()) {
            binding.pinCode.setText("")
        }
        prefillDebugPin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. Because binding is lateinit, any callback that reads it
        // before this line would throw UninitializedPropertyAccessException.
        binding = FragmentPinLoginBinding.inflate(inflater)
        // Ties data-binding expressions in the layout to the view lifecycle rather than to the
        // fragment's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The IME action submits the PIN. The lambda returns the Boolean that onPinSubmitted
        // returns, and that value tells the editor whether the action was consumed.
        binding.pinCode.setOnEditorActionListener { _, _, _ ->
            viewModel.onPinSubmitted()
        }
        binding.pinCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit removes the error shown for a rejected or too-short PIN. It then passes
                // the full current text, not only the changed part, to the view model.
                binding.pinInputLayout.isErrorEnabled = false
                viewModel.onPinChanged(binding.pinCode.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.biometricLogin.setOnClick {
            viewModel.onBiometricButtonClicked()
        }
        binding.loginButton.setOnClick {
            analytics.setEventSink(LoginEvents.loginButtonClicked())
            viewModel.onPinSubmitted()
        }
        binding.forgetPasswordButton.setOnClick {
            analytics.setEventSink(LoginEvents.forgotPasswordClicked())
            viewModel.showDontRememberPinDialog()
        }
        // Only a PinLoginActivity host can carry the passed bundle. Under any other host, or when
        // the bundle or its arguments are missing, no URL is set.
        if (activity is PinLoginActivity) {
            val argumentsBundle = (activity as PinLoginActivity).passedBundle
            if (argumentsBundle != null) {
                val arguments: PzuWebViewArguments? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        argumentsBundle.getParcelable(URL_BUNDLE_TAG, PzuWebViewArguments::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        argumentsBundle.getParcelable(URL_BUNDLE_TAG) as? PzuWebViewArguments
                    }
                if (arguments != null) {
                    viewModel.setUrl(arguments.url)
                }
            }
        }
        viewModel.checkBiometricStatus()
        observeViewModel()
    }

    private fun navigateToStart() {
        // Reached when the view model emits LogoutUser. It passes the current activity, no extra
        // data, and true.
        navigator.openIntro(activity, null, true)
    }

    private fun showDontRememberPinDialog() {
        // Returns quietly when the fragment is detached, because building the dialog needs a
        // Context.
        val context = this.context ?: return
        val args = DialogArguments(
            iconDrawableId = ButtonDrawables.dontRememberPinIcon,
            message = getString(AppStrings.dontRememberPinMessage),
            primaryButtonText = getString(StringResources.dontRememberPinConfirmButton),
            secondaryButtonText = getString(StringResources.dontRememberPinCancelButton),
            primaryButtonAction = { onDontRememberPinConfirmed(it) },
            isCancelable = true
        )
        dialogManager.createDialog(context, args).show()
    }

    private fun onDontRememberPinConfirmed(it: StandardDialog) {
        // Runs when the primary button of the don't-remember-PIN dialog is tapped. It resets that
        // button and hides the keyboard before calling observeUnpairState.
        it.resetPrimaryButton()
        hideKeyboard(binding.root)
        viewModel.observeUnpairState()
    }

    private fun showLoggerBanner() {
        val currentActivity = activity ?: return
        if (currentActivity.isFinishing) return
        // A visible banner is left as it is. A non-null but hidden one is replaced by a new
        // instance, so repeated RegularStateViewState emissions show at most one banner at a time.
        if (loggerBannerDialog != null && loggerBannerDialog?.isVisible == true) {
            return
        }
        loggerBannerDialog = PinLoginBannerDialog()
        loggerBannerDialog?.show(childFragmentManager, "logger_banner_dialog_tag")
    }

    private fun showUnauthorizedDeviceDialog() {
        val context = this.context ?: return
        val currentActivity = activity ?: return
        // Skips the dialog while the activity is finishing, when adding a new window to it may
        // fail.
        if (currentActivity.isFinishing) return
        val args = DialogArguments(
            iconDrawableId = ButtonDrawables.errorIcon,
            message = getString(AppStrings.unauthorizedDeviceMessage),
            primaryButtonText = getString(StringResources.confirmButton),
            primaryButtonAction = { onUnauthorizedDeviceConfirmed(it) }
        )
        dialogManager.createDialog(context, args).show()
    }

    private fun onUnauthorizedDeviceConfirmed(it: StandardDialog) {
        // Both the unauthorized-device dialog and the wrong-PIN dialog end by calling clearState
        // on the view model.
        viewModel.clearState()
    }

    private fun showWrongPinDialog() {
        val context = this.context ?: return
        val args = DialogArguments(
            iconDrawableId = ButtonDrawables.errorIcon,
            message = getString(AppStrings.wrongPinMessage),
            primaryButtonText = getString(StringResources.confirmButton),
            primaryButtonAction = { onWrongPinConfirmed(it) }
        )
        dialogManager.createDialog(context, args).show()
    }

    private fun onWrongPinConfirmed(it: StandardDialog) {
        viewModel.clearState()
    }

    private fun prefillDebugPin() {
        val flags = DebugFlags.instance
        // Fills a fixed PIN only when DebugFlags reports a debug build. It runs from onStart after
        // the field has been cleared, so each return to the screen fills it again.
        if (flags.isDebugBuild()) {
            binding.pinCode.setText("1425")
        }
    }

    private fun navigateAfterLogin(
        loginNavigation: LoginNavigation,
        cookiesLoginData: CookiesLoginData?, hash: String?
    ) {
        // RESULT_OK is set before the activity finishes at the end of this method, so a caller
        // that started it for a result sees success.
        activity?.setResult(Activity.RESULT_OK)
        val argumentsBundle = if(activity is PinLoginActivity){
            (activity as PinLoginActivity).passedBundle
        }else{
            null
        }

        // Pass the login hash on to the web view target
        if (hash != null && argumentsBundle != null && argumentsBundle.containsKey(URL_BUNDLE_TAG)) {
            val arguments: PzuWebViewArguments? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    argumentsBundle.getParcelable(URL_BUNDLE_TAG, PzuWebViewArguments::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    argumentsBundle.getParcelable(URL_BUNDLE_TAG) as? PzuWebViewArguments
                }
            val fullUrl = arguments!!.url + "?t=pak&e=" + hash
            val newArguments = PzuWebViewArguments(fullUrl)
            argumentsBundle.remove(URL_BUNDLE_TAG)
            argumentsBundle.putParcelable(URL_BUNDLE_TAG, newArguments)
        }

        // Either destination receives the possibly rewritten bundle. It receives null when no
        // PinLoginActivity hosts the fragment.
        when (loginNavigation) {
            LoginNavigation.DASHBOARD -> navigator.openDashboardWithFlags(
                activity,
                argumentsBundle
            )
            LoginNavigation.COOKIES ->
                navigator.openCookiesDuringLogin(
                    activity,
                    cookiesLoginData,
                    argumentsBundle
                )
        }

        // The activity is finished whichever destination was opened, so the login screen does not
        // stay behind it.
        requireActivity().finish()
    }

    private fun openBiometricEnrollment() {
        // Tries the most specific screen first: biometric enrollment on API 30 and up, fingerprint
        // enrollment on API 28–29, then security settings, then general settings. Each step
        // returns as soon as startIntentSafely reports true. For example, on API 29 with no
        // fingerprint screen available, security settings is tried next. If none of them starts,
        // the failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
            if (intentResolver.startIntentSafely(enrollIntent, requireContext())) return
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val enrollIntent = Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            if (intentResolver.startIntentSafely(enrollIntent, requireContext())) return
        }
        val securityIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        if (intentResolver.startIntentSafely(securityIntent, requireContext())) return
        val generalIntent = Intent(Settings.ACTION_SETTINGS)
        if (intentResolver.startIntentSafely(generalIntent, requireContext())) return
        AppLogger.logException(IllegalStateException("Could not resolve intent"))
    }

    private fun observeViewModel() {
        // A true update flag opens the forced-update screen and finishes this activity, which ends
        // the login.
        sessionViewModel.updateRequired.observeTrue(viewLifecycleOwner) {
            navigator.openForceUpdate(activity)
            activity?.finish()
        }
        viewModel.getDialogEvent().observeNotNullCopy(viewLifecycleOwner) {
            when (it) {
                // Invalid-credential and too-short PIN errors appear inline on the PIN field. The
                // other listed messages open dialogs, and any other message goes to errorHandler
                // together with the activity.
                DialogMessage.INVALID_CREDENTIALS -> {
                    binding.pinInputLayout.isErrorEnabled = true
                    binding.pinInputLayout.error = getString(AppStrings.invalidCredentialsError)
                }
                DialogMessage.WRONG_PIN_THIRD_TRY -> showWrongPinDialog()
                DialogMessage.PIN_TOO_SHORT -> {
                    binding.pinInputLayout.isErrorEnabled = true
                    binding.pinInputLayout.error = getString(AppStrings.invalidCredentialsError)
                }
                DialogMessage.UNAUTHORIZED_DEVICE -> showUnauthorizedDeviceDialog()
                DialogMessage.DONT_REMEMBER_PIN_DIALOG -> showDontRememberPinDialog()
                else -> {
                    errorHandler.handleMessageTag(activity, it)
                }
            }
            // Called after each message, whichever branch handled it.
            viewModel.dismissState()
        }
        viewModel.getBiometricAvailable().observeNotNullCopy(viewLifecycleOwner) { biometricPermitted ->
            binding.biometricLogin.setVisible(biometricPermitted)
        }
        // stateData carries an exception here. It goes to errorHandler with the fragment's
        // possibly null context, and dismissState follows, as it does for dialog events.
        viewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { exception ->
            errorHandler.handleError(exception, context)
            viewModel.dismissState()
        }
        viewModel.getState().observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is PinLoginViewState.LogoutUser -> {
                    navigateToStart()
                }
                is PinLoginViewState.RegularStateViewState -> {
                    exitImmersiveMode()
                    if (state.shouldShowLoginBannerDialog) {
                        showLoggerBanner()
                    }
                    // When a biometric prompt is due, the PIN field loses focus and cannot take it
                    // back until a later state without the prompt restores focusability, and the
                    // keyboard is hidden. cancel always runs before authenticate.
                    if (state.shouldShowBiometricPrompt) {
                        binding.pinCode.clearFocus()
                        binding.pinCode.isFocusable = false
                        hideKeyboard(binding.root)
                        loadingIndicator.cancel()
                        loadingIndicator.authenticate()
                    } else {
                        binding.pinCode.isFocusableInTouchMode = true
                        binding.pinCode.isFocusable = true
                        binding.pinCode.focusAndShowKeyboard()
                        loadingIndicator.cancel()
                    }
                    // The login button follows the current value of the separate pin-state data at
                    // the moment this state arrives. A null or any other value is logged and
                    // leaves the button unchanged.
                    when (viewModel.getPinStateLiveData().value) {
                        ButtonState.ENABLED -> binding.loginButton.showEnabled()
                        ButtonState.DISABLED -> binding.loginButton.showDisabled()
                        else -> AppLogger.logException(IllegalStateException("PinLoginFragment - wrong button state"))
                    }
                }
                is PinLoginViewState.NavigateToBiometricSettingsViewState -> {
                    exitImmersiveMode()
                    openBiometricEnrollment()
                }
                is PinLoginViewState.Loading -> {
                    // Loading dismisses any banner, enters immersive mode, blocks focus on the PIN
                    // field and shows the button's loading look. A later RegularStateViewState
                    // sets focusability again and exits immersive mode.
                    loggerBannerDialog?.dismiss()
                    enterImmersiveMode()
                    binding.pinCode.clearFocus()
                    binding.pinCode.isFocusable = false
                    hideKeyboard(binding.root)
                    binding.loginButton.showLoading()
                }
                is PinLoginViewState.NextActivity -> {
                    navigateAfterLogin(
                        loginNavigation = state.loginNavigation,
                        cookiesLoginData = state.cookiesLoginData,
                        hash=state.hash
                    )
                }
                is PinLoginViewState.Unavailability -> {
                    navigator.openUnavailability(
                        activity,
                        UnavailabilityArguments(
                            state.unavailabilityEndDate,
                            ModuleType.GENERAL
                        )
                    )
                    // finishAffinity closes this activity and the ones below it in the same task,
                    // leaving the unavailability screen in front.
                    activity?.finishAffinity()
                }
                is PinLoginViewState.Regulations -> {
                    // Regulations moves within this fragment's navigation graph, passing the
                    // required statement and the login hash, instead of starting a new activity.
                    val action = PinLoginFragmentDirections.create(
                        state.requiredStatement,
                        state.hash,
                    )
                    findNavController().navigate(action)
                }
            }
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        analytics.setEventSink(LoginEvents.biometricLoginUsed())
        loadingIndicator.cancel()
        // After a successful biometric check, the event is logged, the launcher is cancelled and
        // onForgotPinClicked is called on the view model. No PIN text is sent.
        viewModel.onForgotPinClicked()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        analytics.setEventSink(LoginEvents.biometricLoginUsed())
        viewModel.hideDialog()
        // ERROR_NEGATIVE_BUTTON means the user tapped the prompt's negative button, so no toast is
        // shown. Any other error shows the system-supplied message.
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            showToast(errString.toString())
        }
    }

    override fun onAuthenticationFailed() {
        // BiometricPrompt calls this for an attempt that was not recognised, while the prompt
        // stays open. Here the view model hides its dialog and a session error toast is shown.
        viewModel.hideDialog()
        showToastResource(AppStrings.sessionErrorMessage)
    }
}
