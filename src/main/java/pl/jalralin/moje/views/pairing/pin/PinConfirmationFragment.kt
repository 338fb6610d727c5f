/*
 * Second PIN-entry step of pairing: the first PIN comes from the navigation arguments and goes to
 * the view model, and every edit of the repeated PIN is reported to it. The confirm button, the
 * keyboard action and the secure-PIN button call into the view model. The fragment renders the
 * button state, the confirmation flag and the error the view model publishes. After it handles a
 * confirmation or an error, it calls onPinConfirmedHandled or clearError on the view model.
 */
package pl.jalralin.moje.views.pairing.pin

import app.util3.observeNotNullCopy
import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.BaseFragment
import base.ProgressVisibilityListener
import base.ScreenError
import button.ButtonState
import databinding.FragmentPinConfirmationBinding
import ui.dialog.DialogConfig
import analytics.AnalyticsEvent
import events.PairingEvents
import extensions.configureOnClickActionThrottle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pin.PinConfirmationFragmentArgs
import pin.PinConfirmationViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.login.pair.pin.PinConfirmationFragmentDirections

class PinConfirmationFragment : BaseFragment(), ProgressVisibilityListener {

    /**
     * Assigned in onCreateView, so every use in onActivityCreated relies on the view already being
     * created.
     */
    lateinit var binding: FragmentPinConfirmationBinding

    private val tracker: AnalyticsTracker by inject()
    private val viewModel by viewModel<PinConfirmationViewModel>()

    private fun onSetupComplete() {
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Stays disabled until the view model emits ButtonState.ENABLED.
        binding.confirmButton.showDisabled()
        binding.confirmButton.configureOnClickActionThrottle {
            tracker.track(PairingEvents.confirmPinClicked())
            viewModel.confirmPin()
        }
        binding.pinCode.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each edit first clears any error shown on the layout, then sends the whole
                // current text, not just the change.
                override fun afterTextChanged(s: Editable?) {
                    binding.pinCodeLayout.error = null
                    binding.pinCodeLayout.isErrorEnabled = false
                    viewModel.onPinChanged(binding.pinCode.text.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
        )
        // The keyboard action confirms the same way as the button, but sends no analytics event
        // and has no throttling.
        binding.pinCode.setOnEditorActionListener { _, _, _ ->
            viewModel.confirmPin()
        }
        binding.securePinButton.configureOnClickActionThrottle {
            tracker.track(PairingEvents.securePinClicked())
            viewModel.onSecurePinClicked()
        }

        binding.title.text = getString(R.string.repeat_pin)
        // The watcher is already registered, so this reset also reports an empty PIN to the view
        // model, before setFirstPin runs.
        binding.pinCode.setText("")

        viewModel.setFirstPin(navArgs<PinConfirmationFragmentArgs>().value.pin)

        // Only the three known states change the UI; any other value is ignored. LOADING also
        // hides the keyboard while the request runs.
        viewModel.buttonState.observeNotNullCopy(viewLifecycleOwner) {
            when (it) {
                ButtonState.ENABLED -> {
                    stopLoading()
                    binding.confirmButton.showEnabled()
                }
                ButtonState.LOADING -> {
                    startLoading()
                    binding.confirmButton.showLoading()
                    hideKeyboard(requireContext(), binding.root)
                }
                ButtonState.DISABLED -> {
                    stopLoading()
                    binding.confirmButton.showDisabled()
                }
                else -> {
                }
            }
        }

        // A false value does nothing. After a true value it navigates first and then acknowledges
        // the flag, so the handled state comes after the move.
        viewModel.pinConfirmed.observeNotNullCopy(viewLifecycleOwner) {
            if (it) {
                hideKeyboard(requireContext(), binding.root)
                findNavController().navigate(PinConfirmationFragmentDirections.actionPinConfirmed())
                viewModel.onPinConfirmedHandled()
            }
        }
        // Uses plain observe, so null is filtered by hand; any non-null error is cleared after its
        // branch runs.
        viewModel.error.observe(
            viewLifecycleOwner
        ) {
            if (it != null) {
                when (it) {
                    ScreenError.PIN_MATCH_ERROR -> {
                        // A mismatch leaves this screen through its own navigation action with the
                        // argument true, instead of showing an error inline.
                        findNavController().navigate(PinConfirmationFragmentDirections.actionPinMismatch(true))
                    }

                    ScreenError.INTERNET_ERROR,
                    ScreenError.SESSION_ENDED -> {
                        errorHandler.handle(requireActivity(), it)
                    }

                    ScreenError.SECURE_PIN -> {
                        // Both dialog actions log the same close event and only dismiss the
                        // dialog.
                        dialogFactory.create(
                            requireContext(),
                            DialogConfig(
                                headerImage = R.drawable.icon_info,
                                message = getString(R.string.secure_pin_dialog_text),
                                buttonText = getString(R.string.close),
                                onButtonClicked = {
                                    tracker.track(PairingEvents.SecurePinDialog.closeClicked())
                                    it.dismiss()
                                },
                                onFlowClicked = {
                                    tracker.track(PairingEvents.SecurePinDialog.closeClicked())
                                    it.dismiss()
                                },
                                showAlternateButton = true
                            )
                        ).show()
                    }

                    ScreenError.UNKNOWN_ERROR_EXIT -> {
                        exitWithUnknownError(requireActivity())
                    }

                    else -> {
                        errorHandler.handle(requireActivity(), it)
                    }
                }

                // Runs after every branch, including the ones that navigate or exit.
                viewModel.clearError()
            }
        }

        onSetupComplete()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPinConfirmationBinding.inflate(inflater).apply {
            // Lets data-bound expressions in the layout follow the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * The content is hidden while progress is shown and visible again when it ends.
     */
    override fun setProgressVisible(isActive: Boolean) {
        if (isActive) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts again.
        tracker.track(AnalyticsEvent.ScreenView("Nadaj PIN 2"))
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start, so progress callbacks reach this fragment's
        // setProgressVisible.
        setProgressVisibilityListener(this)
    }

    companion object
}
