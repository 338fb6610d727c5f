/*
 * Lets the user pick a new PIN during pairing. Typed text, button taps and keyboard actions go to
 * PinSetViewModel, and the fragment renders what it emits: PIN errors, the next button's state and
 * a navigation flag. After handling an error or a navigation event, the fragment calls the view
 * model back (onErrorShown, onNavigated), so the same event is not handled again. The binding is
 * created in onCreateView and must exist before onActivityCreated wires up the listeners and
 * observers.
 */
package pl.jalralin.moje.views.pairing.pin

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import button.ButtonState
import app.ui.ext.setOnClick
import logging.AppLogger
import app.ui2.BaseFragment
import iy.HideableBackHandler
import iy.PinError
import iy.PinScreen
import iy.leak
import ls.PinSetBinding
import mz.PinSetArguments
import pin.PinSetViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.views.pairing.PairingActivity
import analytics.AnalyticsEvent
import ps.PinEvents
import uy.AlertDialogHandle
import ui.dialog.DialogConfig
import analytics.Analytics
import pl.jalralin.moje.feature.login.pair.pin.PinSetFragmentDirections

class PinSetFragment : BaseFragment(), HideableBackHandler, PinScreen {

    /**
     * Only the illustration changes. GONE removes it from the layout instead of leaving blank
     * space.
     */
    override fun setHidden(hidden: Boolean) {
        if (hidden) {
            binding.illustration.visibility = View.GONE
        } else {
            binding.illustration.visibility = View.VISIBLE
        }
    }

    companion object

    lateinit var binding: PinSetBinding
    private val analytics: Analytics by inject()
    private val viewModel: PinSetViewModel by viewModel()

    /**
     * Returning true consumes the back press, and the exit decision is left to the host's dialog.
     * The host activity must be PairingActivity or the cast throws.
     */
    override fun onBackPressed(): Boolean {
        analytics.track(PinEvents.Events.back())
        (activity as PairingActivity).showExitDialog()
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.btnNext.setOnClick {
            analytics.track(PinEvents.Events.next())
            viewModel.onNextClick()
        }

        // Every edit clears the error first, so a mismatch or too-short message goes away as soon
        // as the user types again.
        binding.pinCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.textInputLayout.error = null
                binding.textInputLayout.isErrorEnabled = false
                viewModel.onPinChanged(binding.pinCode.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The keyboard's action submits the PIN like the next button, but does not send the next
        // analytics event.
        binding.pinCode.setOnEditorActionListener { v, _, _ ->
            viewModel.onNextClick()
        }

        binding.securePinButton.setOnClick {
            analytics.track(PinEvents.Events.secure_pin())
            viewModel.onSecurePinClick()
        }

        // Setting the text to empty fires the watcher above, which clears any error and sends an
        // empty PIN to the view model. The mismatch error is set after this line so the watcher
        // does not wipe it.
        binding.pinCode.setText("")

        val args: PinSetArguments by navArgs()

        if (args.isPinMismatch) {
            binding.subtitle.text = getString(R.string.set_pin_text)
            binding.textInputLayout.isErrorEnabled = true
            binding.textInputLayout.error = (getString(R.string.pin_doesnt_match_error))
        }

        // Null emissions are skipped. Every other case, including unhandled ones, is acknowledged
        // with onErrorShown, so it is not shown twice.
        viewModel.pinErrors().observe(viewLifecycleOwner) { errorType ->
            errorType ?: return@observe

            when (errorType) {
                PinError.SECURE_PIN -> showSecurePinDialog()

                PinError.PIN_UNSAFE -> showUnsafePinDialog()

                PinError.PIN_TOO_SHORT -> {
                    binding.textInputLayout.isErrorEnabled = true
                    binding.textInputLayout.error = getString(R.string.too_short_pin_error_message)
                }

                else -> {
                    AppLogger.log("Dialog unhandled")
                }
            }
            viewModel.onErrorShown()
        }

        // LOADING hides the keyboard and covers the screen with an overlay. DISABLED and ENABLED
        // remove the overlay before updating the button.
        viewModel.buttonState().observeNotNullCopy(viewLifecycleOwner) {
            when (it) {
                ButtonState.DISABLED -> hideLoading().run { binding.btnNext.showDisabled() }
                ButtonState.LOADING -> hideKeyboard().run {
                    binding.btnNext.showLoading()
                    showLoadingOverlay(requireContext(), binding.root)
                }

                ButtonState.ENABLED -> hideLoading().run { binding.btnNext.showEnabled() }
                else -> {}
            }
        }

        // The entered PIN is passed to the confirm screen as a navigation argument. onNavigated
        // resets the flag, so coming back here does not navigate again.
        viewModel.navigation().observeNotNullCopy(viewLifecycleOwner) { navigate ->
            if (navigate) {
                val toConfirmScreen =
                    PinSetFragmentDirections.toPinConfirm(viewModel.pinValue().leak())
                findNavController().navigate(toConfirmScreen)
                viewModel.onNavigated()
            }
        }
        onSetupComplete()
    }

    private fun showSecurePinDialog() {
        val context = context ?: return
        // The same callback handles both the close button and a cancel, so the close event is
        // tracked either way.
        val onClose: (AlertDialogHandle) -> Unit = { dialog ->
            analytics.track(PinEvents.Dialog.close())
            dialog.dismiss()
        }
        dialogController.build(
            context,
            DialogConfig(
                iconRes = R.drawable.icon_info,
                message = getString(R.string.secure_pin_dialog_text),
                positiveText = getString(R.string.close),
                onPositiveClicked = onClose,
                onClosed = onClose,
                cancelable = true
            )
        ).show()
    }

    private fun showUnsafePinDialog() {
        val context = context ?: return
        // Unlike the secure-PIN dialog, this one tracks an extra event each time it is shown.
        analytics.track(PinEvents.Events.unsecure_pin())
        val onClose: (AlertDialogHandle) -> Unit = { dialog ->
            analytics.track(PinEvents.Dialog.close())
            dialog.dismiss()
        }
        dialogController.build(
            context,
            DialogConfig(
                iconRes = R.drawable.icon_info,
                message = getString(R.string.unsecure_pin_dialog),
                positiveText = getString(R.string.close),
                onPositiveClicked = onClose,
                onClosed = onClose,
                cancelable = true
            )
        ).show()
    }

    private fun onSetupComplete() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, and the view becomes this fragment's root.
        binding = PinSetBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A screen view is recorded on every resume, including returns from the background.
        analytics.track(AnalyticsEvent.ScreenView("Nadaj PIN 1"))
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start with the base fragment's listener mechanism.
        registerListener(this)
    }
}
