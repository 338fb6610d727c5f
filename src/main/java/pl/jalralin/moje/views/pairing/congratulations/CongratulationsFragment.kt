/*
 * Shows the screen that follows pairing and offers to turn on biometric login before the user goes
 * on to the main app. On each resume it reads the device's biometric status into the view model
 * and relabels the buttons to match. The activate button either opens system settings so the user
 * can enrol, or asks the hosting BaseActivity to show a biometric prompt whose callbacks come back
 * to this fragment. A success saves the preference and informs the view model, and the fragment's
 * observer of biometricAddedEvents switches the screen to its added state. The main button goes
 * through the view model, whose navigation event opens the main app.
 */
package pl.jalralin.moje.views.pairing.congratulations

import app.util3.observeNotNullCopy
import analytics.AnalyticsEvent
import tracking.AnalyticsEvents
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.ui2.BaseActivity
import app.ui2.BaseFragment
import base.BiometricAuthCallback
import base.BiometricRequirement
import biometric.BiometricChecker
import databinding.CongratulationsBinding
import intents.UriHelper
import logging.AppLogger
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.views.pairing.PairingActivity
import preferences.AppSettings
import preferences.BiometricStatus
import analytics.Analytics
import app.ui.ext.onClick
import ui.showMessage
import viewmodels.CongratulationsViewModel

class CongratulationsFragment : BaseFragment(), BiometricAuthCallback, BiometricRequirement {

    private val tracker: Analytics by inject()

    /**
     * Assigned in onCreateView, so any access before that, such as from an early callback, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CongratulationsBinding
    private val vm: CongratulationsViewModel by viewModel()

    private val biometricPrefs: AppSettings by inject()
    private val biometricChecker: BiometricChecker by inject()
    private val biometricStatus: BiometricStatus by inject()

    private val navigator: Navigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CongratulationsBinding.inflate(inflater, container, false)
        // Ties data-bound observers in the layout to the view's lifecycle instead of the
        // fragment's, so they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        tracker.track(AnalyticsEvent.Screen("Gratulacje"))
        // Runs on every resume, including a return from the settings screen opened by
        // openBiometricSettings, so a newly enrolled biometric is picked up there; it is skipped
        // whenever vm.isUiUpdated() returns true.
        if (!vm.isUiUpdated()) {
            updateBiometricUi()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply the proper label of the main button
        binding.goAppActionButton.text = getString(R.string.go_to_app)

        binding.activateBiometric.onClick {
            tracker.track(AnalyticsEvents.activateBiometric())
            // The flags are written by updateBiometricUi, so the branch depends on it having run
            // first. The prompt branch needs the host to be a BaseActivity, because the hard cast
            // throws for any other host.
            if (vm.isBiometricAvailable() && !vm.isBiometricEnrolled()) {
                openBiometricSettings()
            } else if (vm.isBiometricAvailable() && vm.isBiometricEnrolled()) {
                (activity as BaseActivity).prepareBiometric()
                (activity as BaseActivity).showBiometricPrompt(this)
            } else {
                AppLogger.log("Button clicked when no biometric found")
            }
        }

        binding.goAppActionButton.onClick {
            val buttonTxt = binding.goAppActionButton.text
            // The analytics event is chosen by the button's current label. For example, after
            // BIOMETRIC_AVAILABLE the label is next_button_biometric_found, so biometricSetup is
            // tracked. Any other label tracks nothing, but onButtonClicked still runs.
            if (buttonTxt == getString(R.string.go_to_app)) {
                tracker.track(AnalyticsEvents.goToApp())
            } else if (buttonTxt == getString(R.string.next_button_biometric_found)) {
                tracker.track(AnalyticsEvents.biometricSetup())
            }
            vm.onButtonClicked()
        }

        // Navigation event:
        // 1) We read the args from the ACTIVITY (not from requireArguments()).
        // 2) We go to the MAIN APP via navigator.openMainApp(...).
        // 3) We call vm.onNavigated() afterwards.
        vm.navigationEvents().observeNotNullCopy(viewLifecycleOwner) {
            // With a host other than PairingActivity, the safe cast gives null and openMainApp
            // receives a null bundle.
            val bundle = (activity as? PairingActivity)?.passedBundle
            navigator.openMainApp(requireContext(), bundle = bundle)
            vm.onNavigated()
        }

        // Observe whether the biometric has been added
        vm.biometricAddedEvents().observeNotNullCopy(viewLifecycleOwner) { added ->
            if (added) {
                // A false value changes nothing. INVISIBLE keeps the hint and the activate button
                // in the layout, so the rest of the screen doesn't shift. Resetting the label
                // makes the next click track goToApp.
                binding.statusIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_approved)
                )
                binding.biometricText.text = getString(R.string.biometric_added_text)
                binding.biometricHint.visibility = View.INVISIBLE
                binding.goAppActionButton.text = getString(R.string.go_to_app)
                binding.activateBiometric.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateBiometricUi() {
        // Any Availability value not matched here falls through to the empty else, which leaves
        // both flags and all views as they were. NOT_ENROLLED keeps the go_to_app label set in
        // onViewCreated.
        when (biometricStatus.currentStatus()) {
            BiometricStatus.Availability.BIOMETRIC_AVAILABLE -> {
                vm.setBiometricAvailable(true)
                vm.setBiometricEnrolled(true)
                binding.apply {
                    activateBiometric.setText(R.string.activate_service)
                    biometricText.setText(R.string.setting_biometric_set)
                    goAppActionButton.text = getString(R.string.next_button_biometric_found)
                }
            }

            BiometricStatus.Availability.BIOMETRIC_AVAILABLE_NOT_ENROLLED -> {
                vm.setBiometricAvailable(true)
                vm.setBiometricEnrolled(false)
                binding.apply {
                    activateBiometric.setText(R.string.phone_settings)
                    biometricText.setText(R.string.setting_biometric_notset)
                }
            }

            BiometricStatus.Availability.BIOMETRIC_NOT_AVAILABLE -> {
                vm.setBiometricAvailable(false)
                vm.setBiometricEnrolled(false)
                // GONE removes the info block from the layout, so the unavailable message takes
                // its place.
                binding.biometricInfo.visibility = View.GONE
                binding.biometricUnavailable.visibility = View.VISIBLE
            }

            else -> {

            }

        }
    }

    // Tries the enrollment screen first, then falls back to the security and general settings
    private fun openBiometricSettings() {
        // The `||` chain stops at the first intent that starts, so security settings are tried
        // only when no enrollment screen starts, and general settings only after that. The
        // enrollment intents are tried only on API 30+ or 28+ and only when the device reports
        // enrollment as possible.
        val canResolve = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && biometricChecker.isEnrollable() -> {
                UriHelper.startActivitySafely(Intent(Settings.ACTION_BIOMETRIC_ENROLL), requireContext())
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && biometricChecker.isEnrollable() -> {
                UriHelper.startActivitySafely(Intent(Settings.ACTION_FINGERPRINT_ENROLL), requireContext())
            }
            else -> false
        } || UriHelper.startActivitySafely(Intent(Settings.ACTION_SECURITY_SETTINGS), requireContext()) ||
            UriHelper.startActivitySafely(Intent(Settings.ACTION_SETTINGS), requireContext())
        // canResolve is false only if every intent tried failed to start, and then the failure is
        // just logged with no message to the user.
        if (!canResolve) {
            AppLogger.log("Could not resolve intent")
        }
    }

    /**
     * The error text from the prompt is shown as-is, and errorCode is not used.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        showMessage(errString.toString())
    }

    /**
     * BiometricPrompt calls this for each rejected attempt while the prompt stays open, so the
     * message can appear several times.
     */
    override fun onAuthenticationFailed() {
        showMessage(R.string.biometric_fail)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Saves the preference first and then informs the view model.
        biometricPrefs.setBiometricEnabled(true)
        vm.markBiometricAdded(true)
    }

    /**
     * Always true, so this screen reports that it needs biometrics regardless of the device's
     * status.
     */
    override fun requiresBiometric(): Boolean {
        return true
    }

    companion object
}
