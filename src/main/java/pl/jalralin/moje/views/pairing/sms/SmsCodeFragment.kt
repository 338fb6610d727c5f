/*
 * Runs the SMS-code step of pairing: it takes a one-time code the user types or one picked up from
 * an incoming SMS, passes it to SmsViewModel, and draws the view model's flows onto the binding.
 * On the SMS path, smsCallback either hands over the raw SMS text or launches a consent activity,
 * whose result comes back in onActivityResult and is parsed into a code. The broadcast receiver is
 * live only between onStart and onStop. binding is assigned in onCreateView, and onActivityCreated
 * relies on it when it wires listeners and observers and sends the first SMS.
 */
package pl.jalralin.moje.views.pairing.sms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import button.ButtonState
import extensions.setOnSingleClickListener
import app.ui.ext.showToast
import logging.AppLogger
import iy.BackPressListener
import app.ui2.BaseFragment
import iy.FlowError
import iy.ProgressListener
import iy.observeFlow
import iy.observeFlowEvent
import ls.PairingSmsCodeBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.views.pairing.PairingActivity
import analytics.AnalyticsEvent
import ps.PairingSmsScreenEvent
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import tr.UriHelper
import analytics.Analytics
import com.google.android.gms.auth.api.phone.SmsRetriever
import pl.jalralin.moje.feature.login.pair.sms.SmsCodeFragmentDirections

/**
 * Serves as the BackPressListener through showExitDialog and as the ProgressListener through
 * onProgressVisibilityChanged, which onStart registers.
 */
class SmsCodeFragment : BaseFragment(), BackPressListener, ProgressListener {

    private val tracker: Analytics by inject()

    private val viewModel: SmsViewModel by viewModel()

    /**
     * Resolved lazily, so the hosting activity passed as the Koin parameter is read at first use
     * rather than when the fragment is constructed.
     */
    private val smsRetriever: SmsRetriever by inject { parametersOf(activity) }

    /**
     * The lazy delegate keeps a single receiver for the fragment's life, so the object
     * unregistered in onStop is the same one registered in onStart.
     */
    private val smsReceiver by lazy { smsRetriever.getReceiver(smsCallback) }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PairingSmsCodeBinding

    private val smsCallback = object : SmsRetriever.Callback {
        override fun onSmsTimeout() {
        }

        // Starts the consent screen with SMS_RETRIEVE_PERMISSION_REQUEST_CODE so that
        // onActivityResult can recognise its result. If no activity can handle it, the error is
        // only logged and the user is left to type the code.
        override fun onNoSmsUserPermission(intent: Intent) {
            try {
                startActivityForResult(intent, SMS_RETRIEVE_PERMISSION_REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                AppLogger.logError(e.toString())
            }
        }

        // Passes the whole SMS body, and the view model pulls the code out of it.
        override fun onSmsSuccess(sms: String) {
            viewModel.onSmsReceived(sms)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request is handled. A result other than RESULT_OK, such as the user
        // declining, is ignored, and RESULT_OK without data shows the no-code warning.
        when (requestCode) {
            SMS_RETRIEVE_PERMISSION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        viewModel.onSmsReceived(smsRetriever.parseOneTimeCode(data))
                    } else {
                        showNoCodeWarning()
                    }
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing_sms_code, container, false)
        // Tying data-binding updates to the view's lifecycle stops them once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(binding) {
            with(nextButton) {
                text = getString(R.string.next)
                // The button stays disabled until the button-state flow reports ENABLED.
                showDisabled()
                setOnSingleClickListener {
                    tracker.sendEvent(PairingSmsScreenEvent.nextButton())
                    viewModel.onNextClicked()
                }
            }
            noSMSText.setOnSingleClickListener {
                tracker.sendEvent(PairingSmsScreenEvent.noSmsButton())
                showNoSmsDialog()
            }
            resendSmsButton.setOnSingleClickListener {
                tracker.sendEvent(PairingSmsScreenEvent.resendSmsButton())
                viewModel.sendSms()
            }
            // Every edit sends the complete current text to the view model, which decides validity
            // and button state.
            smsCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setCode(smsCode.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            requestSmsRetriever()
            // The lambda's result, the Boolean from onNextClicked, tells the field whether the
            // editor action was handled.
            smsCode.setOnEditorActionListener { _, _, _ -> viewModel.onNextClicked() }
        }

        // On each attempts-left event this shows the message, runs the reset hook and then calls
        // viewModel.info().
        viewModel.getAttemptsLeft().observeFlowEvent(viewLifecycleOwner) {
            showToast(it)
            onCodeReset()
            viewModel.info()
        }

        // A string resource id shows that error under the field, and null clears and disables it.
        viewModel.getCodeValidityError().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.code.error = getString(it)
                binding.code.isErrorEnabled = true
            } else {
                binding.code.isErrorEnabled = false
            }
        }

        // While SENDING, the resend button text changes and the sending message and loading
        // indicator show. Any other state reverses all three.
        viewModel.getState().observeFlow(viewLifecycleOwner) { smsState ->
            when (smsState) {
                SmsViewModel.State.SENDING -> {
                    binding.sendingMessage.visibility = View.VISIBLE
                    binding.resendSmsButton.text = getString(R.string.pairing_sms_code_sending_sms)
                    showLoading()

                }
                else -> {
                    binding.sendingMessage.visibility = View.GONE
                    binding.resendSmsButton.text = getString(R.string.pairing_sms_code_resend_sms)
                    hideLoading()
                }
            }
        }

        // Known flow errors are mapped to an exit or to the no-code dialog, and everything else
        // goes to the shared error handler. viewModel.error() is called after every branch.
        viewModel.getError().observeFlowEvent(viewLifecycleOwner) {
            when (it) {
                FlowError.UNKNOWN_ERROR_EXIT -> exitWithUnknownError(requireActivity())

                FlowError.WRONG_SMS_ERROR -> {
                    showNoCodeWarning()
                }

                else -> errorHandler().handle(requireActivity(), it)
            }
            viewModel.error()
        }

        // Navigation happens only on true, and the signal is reported as consumed straight
        // afterwards, so a later true emission is needed before navigating again.
        viewModel.getFinishSignal().observeFlow(viewLifecycleOwner) {
            if (it) {
                findNavController().navigate(SmsCodeFragmentDirections.actionSmsCodeToNext())
                viewModel.onFinishSignalConsumed()
            }
        }

        // LOADING also hides the keyboard, and the screen-level loader follows each of the three
        // states.
        viewModel.getButtonState().observeFlow(viewLifecycleOwner) {
            when (it) {
                ButtonState.ENABLED -> {
                    binding.nextButton.showEnabled()
                    hideLoading()
                }
                ButtonState.LOADING -> {
                    binding.nextButton.showLoading()
                    hideKeyboard(requireContext(), binding.root)
                    showLoading()
                }
                ButtonState.DISABLED -> {
                    binding.nextButton.showDisabled()
                    hideLoading()
                }
                else -> Unit
            }
        }

        // setText fires the TextWatcher above, so a code pushed from the view model, for example
        // one parsed from an SMS, flows back through viewModel.setCode.
        viewModel.getCode().observeFlow(viewLifecycleOwner) { code ->
            binding.smsCode.setText(code)
        }

        // Sends an SMS every time this runs, which includes recreation of the view, and the loader
        // stays up until the state flow leaves SENDING.
        viewModel.sendSms()
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen view on every resume, not only the first one.
        tracker.sendEvent(AnalyticsEvent.ScreenView("Wpisz kod SMS"))
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so SMS broadcasts only arrive while the
        // fragment is started. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        // Only Play services' broadcasts carry a consent intent that is started, so only they must
        // hold its permission, which HMS Core does not have.
        val permission = if (smsRetriever.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)) SmsRetriever.SEND_PERMISSION else null
        ContextCompat.registerReceiver(requireContext(), smsReceiver, smsRetriever.intentFilter, permission, null, 2)
        addProgressListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart. The fragment's context is the activity, so
        // unregistering through requireActivity() reaches the same registration.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    /**
     * Returning true marks the back press as handled; the exit dialog appears only when the host
     * is a PairingActivity.
     */
    override fun showExitDialog(): Boolean {
        tracker.sendEvent(PairingSmsScreenEvent.backButton())
        (activity as? PairingActivity)?.showExitDialog()
        return true
    }

    private fun showNoSmsDialog() {
        val context = context ?: return
        // Shared by the negative button and by cancel, so both are tracked as a cancel and dismiss
        // the dialog.
        val dismissAction: (DialogController) -> Unit = { dialogController ->
            tracker.sendEvent(PairingSmsScreenEvent.NoSmsDialog.cancelButton())
            dialogController.dismiss()
        }
        dialogFactory().create(
            context,
            DialogConfig(
                iconRes = R.drawable.icon_info,
                text = getString(R.string.no_sms_dialog_text),
                positiveLabel = getString(R.string.go),
                negativeLabel = getString(R.string.cancel),
                onPositive = { dialogController ->
                    tracker.sendEvent(PairingSmsScreenEvent.NoSmsDialog.goButton())
                    dialogController.cancel()
                    UriHelper.openUrl("https://portal.example/", context)
                },
                onNegative = dismissAction,
                onCancel = dismissAction,
                cancelable = true
            )
        ).show()
    }

    /**
     * Hides the input content while the progress indicator is visible so that the two never show
     * at the same time.
     */
    override fun onProgressVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            binding.contentWrapper.visibility = View.GONE
        } else {
            binding.contentWrapper.visibility = View.VISIBLE
        }
    }

    private fun requestSmsRetriever() {
        smsRetriever.requestUserPermission()
    }

    /**
     * Shows a warning with a single accept button; it returns early if the fragment is no longer
     * attached.
     */
    private fun showNoCodeWarning() {
        val context = context ?: return
        dialogFactory().create(
            context,
            DialogConfig(
                iconRes = R.drawable.ic_warning,
                text = getString(R.string.pairing_sms_code_no_code_in_sms_message),
                positiveLabel = getString(R.string.accept)
            )
        ).show()
    }

    private fun onCodeReset() {
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the result of the SMS consent activity.
         */
        private const val SMS_RETRIEVE_PERMISSION_REQUEST_CODE = 2
    }

}
