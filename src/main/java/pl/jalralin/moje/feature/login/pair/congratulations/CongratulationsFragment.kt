/*
 * Shows the screen that follows pairing and offers to turn on biometric login before the user goes
 * on into the app. On each resume it checks what biometrics the device supports and sets the view
 * model's shown and dismissed flags. The biometric button later reads those flags to choose
 * between opening enrollment settings and starting a prompt through the host activity. A
 * successful prompt stores the biometric setting and posts a result that switches the screen to
 * its success state. The continue button raises a loading flag, and the flag's observer opens the
 * dashboard or cookies screen, as the navigation arguments say, and then clears it.
 */
package pl.jalralin.moje.feature.login.pair.congratulations

import analytics.ClickEvent
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.ui2.BaseFragment
import app.biometric.BiometricAuthCallback
import app.biometric.BiometricPromptBase
import app.biometric.BiometricStatusChecker
import app.util3.observeNotNullCopy
import app.util3.observeTrue
import app.auth.dialog.Lockable
import logging.AppLogger
import login.LoginArgs
import login.LoginViewModel
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.feature.login.databinding.FragmentPairingCongratulationBinding
import pl.jalralin.moje.feature.login.pair.PairActivity
import resources.ButtonDrawables
import resources.StringResources
import app.storage.UserDataStorage
import strings.BiometricStrings
import app.ui.ext.setOnClick
import app.ui.ext.showToast
import app.ui.ext.showToastResource

class CongratulationsFragment : BaseFragment(), BiometricAuthCallback, Lockable {

    companion object {}

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPairingCongratulationBinding

    private val analytics by inject<EventLogger>()
    private val viewModel by viewModel<LoginViewModel>()
    private val session by inject<UserDataStorage>()
    private val biometricStatus by inject<BiometricStatusChecker>()
    private val navigator by inject<ActivityNavigator>()
    private val intentResolver by inject<IntentHelper>()
    /**
     * Read lazily, so missing arguments only fail when the loading observer first touches them.
     */
    private val navigationArgs by navArgs<LoginArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPairingCongratulationBinding.inflate(inflater, container, false)
        // Lets binding expressions observe LiveData only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.setEventSink(DashboardAction.ScreenShown("Gratulacje"))

        // Skipped once authentication has succeeded, since rerunning it would overwrite the
        // success texts set by the result observer.
        if (!viewModel.getResultValue()) {
            updateBiometricUi()
        }
    }

    /**
     * depending on biometrics being available on this device, either displays normal layout asking for biometrics,
     * displays a message asking to go to settings to enroll fingerprints, or hides the biometric content.
     */
    private fun updateBiometricUi() {
        // Covers all three availability values, and each branch sets both flags the biometric
        // button's click handler depends on.
        when (biometricStatus.canAuthenticate()) {
            BiometricStatusChecker.BiometricAvailability.BIOMETRIC_AVAILABLE -> {
                // Both flags true means the device is enrolled, so a click starts a biometric
                // prompt.
                viewModel.shown = true
                viewModel.dismissed = true
                binding.apply {
                    activateBiometric.setText(BiometricStrings.getButtonLabel)
                    messageText.setText(BiometricStrings.getSubtitleLabel)
                    // Replaces the initial go-app label set in onViewCreated, which runs before
                    // onResume; the continue click handler compares this text to pick its
                    // analytics event.
                    goAppActionButton.text = getString(BiometricStrings.getConfirmLabel)
                }
            }
            // Hardware present but nothing enrolled: shown true and dismissed false make a click
            // open enrollment settings.
            BiometricStatusChecker.BiometricAvailability.BIOMETRIC_AVAILABLE_NOT_ENROLLED -> {
                viewModel.shown = true
                viewModel.dismissed = false
                binding.activateBiometric.setText(BiometricStrings.getTitleLabel)
                binding.messageText.setText(BiometricStrings.getMessageLabel)
            }
            // Both flags false send a click to the logging branch, but the content holding the
            // button is hidden here anyway.
            BiometricStatusChecker.BiometricAvailability.BIOMETRIC_NOT_AVAILABLE -> {
                viewModel.shown = false
                viewModel.dismissed = false

                binding.apply {
                    contentLayout.isGone = true
                    decorImageBottom.isVisible = true
                }
            }
        }
    }

    /**
     * try to open biometric enrollment settings directly, falling back to security and then general settings
     */
    private fun openBiometricSettings() {
        // Android 11 and later get the biometric enrollment screen, Android 9 and 10 the
        // fingerprint one, and older versions go straight to security settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
            // startIntentSafely returns true only when the activity launched; on false the next,
            // more general settings screen is tried.
            if (intentResolver.startIntentSafely(intent, requireContext())) {
                return
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val intent = Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            if (intentResolver.startIntentSafely(intent, requireContext())) {
                return
            }
        }
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        if (intentResolver.startIntentSafely(intent, requireContext())) {
            return
        }
        val fallbackIntent = Intent(Settings.ACTION_SETTINGS)
        // Logged only when even the general settings screen cannot be opened.
        if (!intentResolver.startIntentSafely(fallbackIntent, requireContext())) {
            AppLogger.logException(exception = IllegalStateException("Could not resolve intent"))
        }
    }

    /**
     * Only shows the message; no state changes, so the user can tap the button again.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        showToast(errString.toString())
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Persisted before the result is posted, so the setting is already stored when the success
        // UI appears.
        session.isBiometricEnabled = true
        viewModel.setResult(true)
    }

    /**
     * Called for a biometric that was not recognised; BiometricPrompt keeps the dialog open for
     * another try.
     */
    override fun onAuthenticationFailed() {
        showToastResource(BiometricStrings.getAuthenticationFailed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            goAppActionButton.text = getString(StringResources.getGoAppLabel)

            activateBiometric.setOnClick {
                analytics.setEventSink(ClickEvent.activateBiometricClicked())
                when {
                    viewModel.shown && !viewModel.dismissed -> {
                        openBiometricSettings()
                    }
                    // The host activity must implement BiometricPromptBase, or these casts throw;
                    // cancelling first stops a second prompt from stacking on one still open.
                    viewModel.shown && viewModel.dismissed -> {
                        (activity as BiometricPromptBase).cancelAuthentication()
                        (activity as BiometricPromptBase).authenticate(this@CongratulationsFragment)
                    }
                    else -> {
                        AppLogger.logException(
                            exception = IllegalStateException("Button clicked when no biometric found")
                        )
                    }
                }
            }

            goAppActionButton.setOnClick {
                // Matches on the localized label text; if neither string matches, no event is
                // logged but loading still starts.
                when (goAppActionButton.text.toString()) {
                    getString(StringResources.getGoAppLabel) -> {
                        analytics.setEventSink(ClickEvent.goAppClicked())
                    }
                    getString(BiometricStrings.getConfirmLabel) -> {
                        analytics.setEventSink(ClickEvent.confirmClicked())
                    }
                }
                // Raising loading triggers the observer below, which performs the navigation.
                viewModel.showLoading()
            }

            viewModel.getLoading().observeTrue(viewLifecycleOwner) {
                // Null when the host is not a PairActivity, and then no params are forwarded.
                val bundle = (activity as? PairActivity)?.passedBundle

                when (navigationArgs.loginNavigation) {
                    LoginNavigation.DASHBOARD -> navigator.openDashboard(activity, params = bundle)
                    LoginNavigation.COOKIES -> {
                        navigator.openCookiesDuringLogin(activity, navigationArgs.cookiesLoginData, bundle)
                    }
                }
                // Clears the flag after navigation has started.
                viewModel.hideLoading()
            }

            // Only a true result changes the UI; INVISIBLE keeps the hidden views' layout space so
            // the rest of the screen does not shift.
            viewModel.getResult().observeNotNullCopy(viewLifecycleOwner) {
                if (it) {
                    successIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), ButtonDrawables.getBadgeLabel))
                    messageText.text = getString(BiometricStrings.getSuccessDescription)
                    subtitleText.visibility = View.INVISIBLE
                    // Restores the go-app label so the next click logs goAppClicked instead of
                    // confirmClicked.
                    goAppActionButton.text = getString(StringResources.getGoAppLabel)
                    activateBiometric.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Always reports this screen as locked, with no condition checked.
     */
    override fun isLocked(): Boolean {
        return true
    }
}
