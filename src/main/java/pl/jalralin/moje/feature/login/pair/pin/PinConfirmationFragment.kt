/*
 * Confirms a PIN during pairing by comparing a second entry against the first PIN, which arrives
 * as a navigation argument and is handed to the view model. Each edit of the input field goes to
 * the view model, and the fragment renders three streams from it: button state, login result and
 * error message. A login result leads to the congratulations screen or the unavailability screen,
 * and an error message leads to the set-PIN screen, the error handler or a dialog. After handling
 * a result or an error, the fragment calls clearResult or clearError so that a re-observed event
 * is not acted on twice.
 */
package pl.jalralin.moje.feature.login.pair.pin

import resources.ButtonDrawables
import resources.StringResources
import button.ButtonState
import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import tracking.AnalyticsEvents
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.arguments.UnavailabilityArguments
import app.assets.DebugFlags
import app.error.ErrorHandler
import app.intent.ActivityNavigator
import app.ui.ext.setOnClick
import app.ui2.BaseFragment
import app.util3.observeNotNull
import keyboard.KeyboardVisibilityInterface
import login2.PinLoginUseCase2
import app.auth.dialog.DialogMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pin.PinConfirmationFragmentArgs
import pin.PinConfirmationViewModel
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.feature.login.databinding.FragmentPairingPinCodeBinding
import app.module.ModuleType
import app.resources.attrs.LoginStrings
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog

/**
 * Registers itself as the keyboard visibility listener in onStart, so onVisibilityChanged decides
 * whether the PIN container is shown.
 */
class PinConfirmationFragment : BaseFragment(), KeyboardVisibilityInterface {

    private val viewModel: PinConfirmationViewModel by viewModel()
    private val analytics: EventLogger by inject()
    private val dialogFactory: DialogHelper by inject()
    private val errorHandler: ErrorHandler by inject()
    private val navigator: ActivityNavigator by inject()
    /**
     * Assigned in onCreateView; onActivityCreated runs later and relies on it already being set,
     * otherwise the lateinit access throws.
     */
    lateinit var binding: FragmentPairingPinCodeBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The button starts disabled and stays that way until the view model emits a button state.
        binding.submitButton.run {
            showDisabled()
            setOnClick { onContinueClick() }
        }

        binding.pinCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Each edit clears any earlier error on the input layout and sends the full current
            // text, not just the changed part, to the view model.
            override fun afterTextChanged(s: Editable?) {
                binding.pinInputLayout.error = null
                binding.pinInputLayout.isErrorEnabled = false
                viewModel.onPinChanged(binding.pinCode.text.toString())
            }
        })

        // The lambda's value, which is confirmPin's result, is returned as the listener's Boolean,
        // telling the editor whether the action was consumed.
        binding.pinCode.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            viewModel.confirmPin()
        })

        binding.securePinButton.setOnClick {
            onSecurePinClick()
        }

        binding.pinSubtitle.text = getString(LoginStrings.message_confirm_pin_code)
        // The text watcher is already attached, so this call also sends an empty PIN to
        // onPinChanged before setFirstPin runs below.
        binding.pinCode.setText("")

        val pinToConfirm = navArgs<PinConfirmationFragmentArgs>().value.pinCode
        viewModel.setFirstPin(pinToConfirm)

        // observeNotNull skips null values, but errorEvent uses plain observe, so handleErrorEvent
        // has to guard against null itself.
        viewModel.buttonState.observeNotNull(viewLifecycleOwner, ::handleButtonState)
        viewModel.resultEvent.observeNotNull(viewLifecycleOwner, ::handleNavigationState)
        viewModel.errorEvent.observe(viewLifecycleOwner, ::handleErrorEvent)

        // Runs after the watcher and observers are attached, so a prefilled PIN reaches the view
        // model like typed input.
        prefillDebugPin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPairingPinCodeBinding.inflate(
            inflater
        ).apply {
            // Gives data binding expressions in the layout the view's lifecycle for observing.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just the first time the fragment is shown.
        this.analytics.setEventSink(DashboardAction.ScreenShown("Nadaj PIN 2"))
    }

    /**
     * Does nothing unless the debug flag is set; the text then goes through the same watcher as
     * user input.
     */
    private fun prefillDebugPin() {
        if (DebugFlags.shouldPrefillPin) {
            binding.pinCode.setText("1425")
        }
    }

    private fun onContinueClick() {
        this.analytics.setEventSink(AnalyticsEvents.continueClicked())
        viewModel.confirmPin()
    }

    private fun onSecurePinClick() {
        this.analytics.setEventSink(AnalyticsEvents.securePinClicked())
        viewModel.showSecurePinTip()
    }

    /**
     * Only LOADING enters immersive mode and hides the keyboard; DISABLED and ENABLED both leave
     * immersive mode before restyling the button.
     */
    private fun handleButtonState(buttonState: ButtonState) {
        when (buttonState) {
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

    override fun onStart() {
        super.onStart()
        setKeyboardVisibilityListener(this)
    }

    /**
     * A true flag removes the PIN container from layout with GONE, and false shows it again.
     */
    override fun onVisibilityChanged(hidden: Boolean) {
        when (hidden) {
            true -> {
                binding.pinContainer.visibility = View.GONE
            }
            false -> {
                binding.pinContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The keyboard is hidden for every result. Success and Cookies both open the congratulations
     * screen but differ in the LoginNavigation value, and only Cookies passes its data. Any other
     * result type falls through with no action but is still cleared.
     */
    private fun handleNavigationState(loginResult: PinLoginUseCase2.LoginResult) {
        hideKeyboard(binding.root)

        when (loginResult) {
            is PinLoginUseCase2.LoginResult.Success -> {
                findNavController().navigate(
                    PinConfirmationFragmentDirections.toCongratulations(
                        LoginNavigation.DASHBOARD, null
                    )
                )
            }
            is PinLoginUseCase2.LoginResult.Cookies -> {
                findNavController().navigate(
                    PinConfirmationFragmentDirections.toCongratulations(
                        LoginNavigation.COOKIES, loginResult.data
                    )
                )
            }
            is PinLoginUseCase2.LoginResult.SystemUnavailable -> {
                navigator.openUnavailability(
                    activity,
                    UnavailabilityArguments(
                        loginResult.unavailabilityEndDate,
                        ModuleType.GENERAL
                    )
                )
                // finishAffinity closes this activity and the ones below it in the same task; with
                // a null activity the safe call skips it.
                activity?.finishAffinity()
            }
            else -> Unit
        }
        // Clearing the result after handling it keeps the same result from navigating again when
        // observation resumes.
        viewModel.clearResult()
    }

    private fun handleErrorEvent(error: DialogMessage?) {
        if (error != null) {
            when (error) {
                // A mismatch goes back to the set-PIN screen with the flag set to true.
                DialogMessage.PIN_MATCH_ERROR -> {
                    findNavController().navigate(
                        PinConfirmationFragmentDirections.toPinSet(
                            true
                        )
                    )
                }
                // These two tags get the same error-handler treatment as the else branch.
                DialogMessage.SESSION_ENDED,
                DialogMessage.INTERNET_ERROR -> {
                    errorHandler.handleMessageTag(requireActivity(), error)
                }
                DialogMessage.UNKNOWN_ERROR_EXIT -> {
                    showExitDialog(requireActivity())
                }
                DialogMessage.SECURE_PIN -> {
                    // The same listener serves the button and the back action, so either way of
                    // closing logs the closed event and dismisses the dialog.
                    val listener = { dialog: StandardDialog -> onDialogDismissed(dialog) }

                    dialogFactory.createDialog(
                        context = requireContext(),
                        arguments = DialogArguments(
                            iconDrawableId = ButtonDrawables.ic_warning_triangle,
                            message = getString(LoginStrings.tooltip_secure_pin_message),
                            primaryButtonText = getString(StringResources.button_i_understand),
                            primaryButtonAction = listener,
                            backAction = listener,
                            isCancelable = true
                        )
                    ).show()
                }
                else -> {
                    errorHandler.handleMessageTag(requireActivity(), error)
                }
            }
            // Runs for every non-null message, whichever branch handled it.
            viewModel.clearError()
        }
    }

    private fun onDialogDismissed(dialog: StandardDialog) {
        analytics.setEventSink(AnalyticsEvents.SecurePinDialog.closed())
        dialog.dismiss()
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity that was passed
     * in.
     */
    private fun showExitDialog(activity: FragmentActivity) {
        dialogFactory.createDialog(
            context = requireContext(),
            DialogArguments(
                iconDrawableId = ButtonDrawables.ic_question,
                message = getString(LoginStrings.exit_description),
                primaryButtonText = getString(StringResources.exit_yes),
                primaryButtonAction = { onExitDialogConfirmed(activity, it) },
                isCancelable = false
            )
        ).show()
    }

    /**
     * The dialog is dismissed before the activity finishes, so it is not left attached to an
     * activity that is closing.
     */
    private fun onExitDialogConfirmed(activity: FragmentActivity, dialog: StandardDialog) {
        dialog.dismiss()
        activity.finish()
    }

    companion object
}
