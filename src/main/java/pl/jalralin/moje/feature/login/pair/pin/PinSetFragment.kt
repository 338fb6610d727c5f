/*
 * Drives the pin creation screen: the pin field and buttons forward input and submit requests to
 * PinSetViewModel, and observers on that view model turn its error, button-state and acceptance
 * streams into inline errors, dialogs, loading UI and navigation to pin confirmation with the
 * entered pin. All wiring happens in onActivityCreated, after onCreateView has inflated the
 * lateinit binding, so the binding exists before any listener or observer runs. Arriving from a
 * failed confirmation is signalled by the pinMatchError navigation argument, and the screen then
 * opens with a mismatch error shown. Back presses are intercepted through Lockable and routed to
 * the host activity's dialog.
 */
package pl.jalralin.moje.feature.login.pair.pin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.analytics2.PinAnalytics
import app.assets.DebugFlags
import app.auth.dialog.DialogMessage
import app.auth.dialog.Lockable
import app.resources.attrs.PinStringIds
import app.ui.ext.setOnClick
import app.ui2.BaseFragment
import app.util3.observeNotNullCopy
import app.util3.getOrThrow
import keyboard.KeyboardVisibilityInterface
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pin.PinSetFragmentArgs
import pin.PinSetViewModel
import pl.jalralin.moje.feature.login.databinding.FragmentPairingPinCodeBinding
import pl.jalralin.moje.feature.login.pair.PairActivity
import button.ButtonState
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import resources.ButtonDrawables
import resources.StringResources

/**
 * Screen for pin creation.
 */
class PinSetFragment : BaseFragment(), KeyboardVisibilityInterface, Lockable {

    /** Companion object for PinSetFragment. */
    companion object {}

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentPairingPinCodeBinding

    private val analyticsTracker: EventLogger by inject()
    private val dialogFactory: DialogHelper by inject()
    private val pinSetViewModel: PinSetViewModel by viewModel()

    private fun prefillDebugPin() {
        // Only when the debug flag is on, a fixed pin is typed into the field, which also fires
        // the text watcher and so passes it to the view model.
        if (DebugFlags.isCreatingNewPinEnabled()) {
            binding.pinCode.setText("1425")
        }
    }

    private fun showSecurePinDialog() {
        // Without an attached context no dialog is shown.
        val context = context ?: return
        // Used for both the primary button and back, so either path logs the confirmation event
        // and dismisses the dialog.
        val onSecurePinDialogConfirmed = { dialog: StandardDialog ->
            analyticsTracker.setEventSink(PinAnalytics.Dialog.confirmed())
            dialog.dismiss()
        }

        dialogFactory.createDialog(
            context,
                    DialogArguments(
                iconDrawableId = ButtonDrawables.dialogIcon,
                        message = getString(PinStringIds.securePinDialogMessage),
                        primaryButtonText = getString(StringResources.dialogPrimaryButton),
                        primaryButtonAction = onSecurePinDialogConfirmed,
                        backAction = onSecurePinDialogConfirmed,
                        isCancelable = true,
            ),
        ).show()
    }

    /** Shows dialog when user enters simple pin. */
    private fun showPinUnsafeDialog() {
        val context = context ?: return

        // Logged only after the context check, so a detached fragment records no shown event.
        analyticsTracker.setEventSink(PinAnalytics.pinUnsafeShown())

        val onPinUnsafeDialogConfirmed = { dialog: StandardDialog ->
            analyticsTracker.setEventSink(PinAnalytics.Dialog.confirmed())
            dialog.dismiss()
        }

        dialogFactory.createDialog(
            context,
            DialogArguments(
                iconDrawableId = ButtonDrawables.dialogIcon,
                        message = getString(PinStringIds.pinUnsafeDialogMessage),
                        primaryButtonText = getString(StringResources.dialogPrimaryButton),
                        primaryButtonAction = onPinUnsafeDialogConfirmed,
                        backAction = onPinUnsafeDialogConfirmed,
                        isCancelable = true,
            ),
        ).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.submitButton.setOnClick {
            analyticsTracker.setEventSink(PinAnalytics.nextClicked())

            pinSetViewModel.submitPin()
        }

        // Every edit first clears the inline error, including the mismatch and too-short messages
        // set below, then hands the full field text to the view model.
        binding.pinCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.pinInputLayout.error = null
                binding.pinInputLayout.isErrorEnabled = false

                pinSetViewModel.onPinChanged(binding.pinCode.text.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                /* no-op */
            }
        })

        binding.pinCode.setOnEditorActionListener { _, _, _ ->
            pinSetViewModel.submitPin()
        }

        binding.securePinButton.setOnClick {
            analyticsTracker.setEventSink(PinAnalytics.securePinInfoClicked())
            pinSetViewModel.showSecurePinTip()
        }

        // Runs after the watcher is registered, so it reports an empty pin to the view model and
        // clears errors; it has to come before the mismatch check below, or that error would be
        // wiped straight away.
        binding.pinCode.setText("")

        val navArgs by navArgs<PinSetFragmentArgs>()
        if (navArgs.pinMatchError) {
            binding.pinSubtitle.text = getString(PinStringIds.pinMismatchSubtitle)
            binding.pinInputLayout.isErrorEnabled = true
            binding.pinInputLayout.error = getString(PinStringIds.pinMismatchError)
        }

        // Null values are ignored; each non-null value, including an unhandled one that is only
        // logged, is cleared afterwards through clearError.
        pinSetViewModel.errorEvent.observe(viewLifecycleOwner, { errorType ->
            errorType?.let {
                when (it) {
                    DialogMessage.SECURE_PIN -> {
                        showSecurePinDialog()
                    }

                    DialogMessage.PIN_TOO_SHORT -> {
                        binding.pinInputLayout.isErrorEnabled = true
                        binding.pinInputLayout.error = getString(PinStringIds.pinTooShortError)
                    }

                    DialogMessage.PIN_UNSAFE -> {
                        showPinUnsafeDialog()
                    }

                    else -> AppLogger.e(IllegalStateException("Dialog unhandled"))
                }

                pinSetViewModel.clearError()
            }
        })

        // LOADING enters immersive mode and hides the keyboard while the submit runs; DISABLED and
        // ENABLED both leave immersive mode.
        pinSetViewModel.buttonState.observeNotNullCopy(viewLifecycleOwner) {
            when (it) {
                ButtonState.DISABLED -> {
                    exitImmersiveMode()
                    binding.submitButton.showDisabled()
                }

                ButtonState.LOADING -> {
                    enterImmersiveMode()
                    binding.submitButton.showLoading()
                    hideKeyboard(binding.root)
                }

                ButtonState.ENABLED -> {
                    exitImmersiveMode()
                    binding.submitButton.showEnabled()
                }
            }
        }

        pinSetViewModel.pinAccepted.observeNotNullCopy(viewLifecycleOwner) {
            if (it) {
                // Passes the current pin forward. getOrThrow expects the input to be set by now.
                findNavController().navigate(
                    PinSetFragmentDirections.toPinConfirmation(
                        pinSetViewModel.pinInput.getOrThrow(),
                    ),
                )
                // Reset right after navigating, so the accepted flag is back to false for the next
                // observation.
                pinSetViewModel.resetPinAccepted()
            }
        }

        // Kept last so a debug pin passes through the watcher only after every observer is
        // attached.
        prefillDebugPin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPairingPinCodeBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Logs the screen-shown event on every resume, not only on first display.
        analyticsTracker.setEventSink(DashboardAction.ScreenShown("Nadaj PIN 1"))
    }

    override fun onStart() {
        super.onStart()

        // Registers this fragment as the keyboard visibility listener each time it starts; the
        // callbacks arrive in onVisibilityChanged.
        setKeyboardVisibilityListener(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The pin container is hidden while visible is true and shown again when it turns false.
        if (visible) {
            binding.pinContainer.visibility = View.GONE
        } else {
            binding.pinContainer.visibility = View.VISIBLE
        }
    }

    override fun isLocked(): Boolean {
        // Logs the back press, asks the host to show its dialog and returns true; the cast expects
        // the host to be PairActivity and throws for any other activity.
        analyticsTracker.setEventSink(PinAnalytics.backPressed())

        (activity as PairActivity).showDialog()
        return true
    }
}
