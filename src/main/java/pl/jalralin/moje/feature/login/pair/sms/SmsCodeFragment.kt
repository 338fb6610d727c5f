/*
 * Runs the SMS-code step of device pairing. Typed text goes through a TextWatcher to
 * SmsCodeViewModel, and the fragment draws the view model's LiveData (send state, error messages
 * and dialogs, button state, code, loading). A broadcast receiver built by ReceiverController is
 * registered in onStart and removed in onStop. Its callback starts a consent activity, and
 * onActivityResult passes the returned code to verifySmsCode. A true loading value moves on to PIN
 * setup, and back presses are always consumed through Lockable.
 */
package pl.jalralin.moje.feature.login.pair.sms

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import analytics.AnalyticsEvent
import app.analytics2.EventLogger
import app.analytics2.TrackingEvents
import app.assets.DebugFlags
import app.auth.dialog.DialogMessage
import app.auth.dialog.Lockable
import app.error.ErrorHandler
import app.intent.IntentHelper
import app.receiver.GmsSmsRetriever
import app.receiver.ReceiverController
import resources.ButtonDrawables
import resources.StringResources
import app.res.layout.LayoutIds
import app.resources.attrs.StringIds
import button.ButtonState
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.ui.ext.setOnClick
import app.ui.ext.showToastResource
import app.ui2.BaseFragment
import app.util3.observeNotNull
import app.util3.observeNotNullCopy
import keyboard.KeyboardVisibilityInterface
import logging.AppLogger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import pl.jalralin.moje.feature.login.databinding.FragmentPairingSmsCodeBinding
import pl.jalralin.moje.feature.login.pair.PairActivity

class SmsCodeFragment : BaseFragment(), KeyboardVisibilityInterface, Lockable {

  lateinit var binding: FragmentPairingSmsCodeBinding

  private val viewModel by viewModel<SmsCodeViewModel>()
  private val tracker by inject<EventLogger>()
  private val dialogFactory by inject<DialogHelper>()
  private val errorHandler by inject<ErrorHandler>()
  private val linkOpener by inject<IntentHelper>()
  /**
   * Koin's inject is lazy, so parametersOf(activity) is only evaluated on first access, in
   * onActivityCreated, when the fragment is already attached.
   */
  private val smsRetriever by inject<ReceiverController> {
    parametersOf(activity)
  }

  /**
   * Lazy so that onStart and onStop use one receiver instance; unregistering a different instance
   * would throw. It also defers reading smsListener, which is declared below, until onStart.
   */
  private val smsReceiver by lazy { smsRetriever.createReceiver(smsListener) }

  private val smsListener = object : ReceiverController.ReceiverCallback {
    override fun onRegistered() = Unit

    // The string goes straight to verification, the same path a consent result takes in
    // onActivityResult.
    override fun onError(sms: String) {
      viewModel.verifySmsCode(sms)
    }

    // The result comes back under SMS_REQUEST_CODE. If no activity can handle the intent, the
    // exception is only logged and the code can still be typed by hand.
    override fun onReceive(intent: Intent) {
      try {
        startActivityForResult(intent, SMS_REQUEST_CODE)
      } catch (exception: ActivityNotFoundException) {
        AppLogger.logException(exception)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_pairing_sms_code, container, false)
    // Tying bound LiveData to the view lifecycle stops binding updates once the view is destroyed.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.apply {
      nextButton.text = getString(StringResources.next_button)
      // The button stays disabled until getDeviceState emits ENABLED.
      nextButton.showDisabled()
      nextButton.setOnClick(::onNextClicked)
      noSMSText.setOnClick(::onNoSmsClicked)
      resendSmsButton.setOnClick(::onResendClicked)
      // Text set from getCode by onSmsCodeChanged also fires this watcher, so the view model gets
      // back the code it published.
      smsCode.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          viewModel.onSmsCodeChanged(smsCode.text.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
      })
    }
    // This is the first access to smsRetriever, which creates it through Koin.
    startSmsRetriever()
    binding.smsCode.setOnEditorActionListener(::onEditorAction)
    viewModel.getResendError().observeNotNull(viewLifecycleOwner, ::onSmsCodeReceived)
    // A plain observe, unlike the observeNotNull calls, lets null through so that showErrorMessage
    // can clear the error.
    viewModel.getErrorMessage().observe(
      viewLifecycleOwner,
      Observer(::showErrorMessage)
    )
    viewModel.getSendState().observeNotNullCopy(viewLifecycleOwner, ::onSmsStateChanged)
    viewModel.getSmsError().observeNotNull(viewLifecycleOwner, ::onSmsErrorChanged)
    viewModel.getLoading().observeNotNullCopy(viewLifecycleOwner, ::onNavigateRequested)
    viewModel.getDeviceState().observeNotNullCopy(
      viewLifecycleOwner,
      ::onButtonStateChanged
    )
    viewModel.getCode().observeNotNullCopy(viewLifecycleOwner, ::onSmsCodeChanged)
    // Requests the first SMS once all observers are attached.
    viewModel.sendSmsCode()
    enterImmersiveMode()
  }

  /**
   * true hides smsContainer and false shows it again; the listener is set in onStart.
   */
  override fun onVisibilityChanged(visibility: Boolean) {
    if (visibility) {
      binding.smsContainer.visibility = GONE
    } else {
      binding.smsContainer.visibility = VISIBLE
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Other request codes and cancelled results are ignored. An OK result without data counts as a
    // wrong SMS.
    if ((requestCode == SMS_REQUEST_CODE) && (resultCode == RESULT_OK)) {
      if (data != null) {
        // getAction pulls the code out of the consent result before it is verified.
        viewModel.verifySmsCode(smsRetriever.getAction(data))
      } else {
        showWrongSmsDialog()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The screen view is reported on every resume, including returns from the consent activity.
    tracker.setEventSink(AnalyticsEvent.ScreenView("Wpisz kod SMS"))
  }

  override fun onStart() {
    super.onStart()
    // Registration in onStart is matched by unregisterReceiver in onStop, so the receiver only
    // listens while the fragment is started. RECEIVER_EXPORTED lets broadcasts from another app's
    // process reach it.
    ContextCompat.registerReceiver(
      requireContext(),
      smsReceiver,
      smsRetriever.createIntentFilter(),
      // Only Play services' broadcasts carry a consent intent that is started, so only they must
      // hold its permission, which HMS Core does not have.
      if (smsRetriever is GmsSmsRetriever) "com.google.android.gms.auth.api.phone.permission.SEND" else null,
      null,
      ContextCompat.RECEIVER_EXPORTED
    )
    setKeyboardVisibilityListener(this)
  }

  override fun onStop() {
    super.onStop()
    requireActivity().unregisterReceiver(smsReceiver)
  }

  /**
   * Returns without a dialog if the fragment is detached. Close and back both go to
   * onDialogDismissed, and the secondary button opens the website.
   */
  private fun showCancelDialog() {
    val context = context ?: return
    val dismiss = ::onDialogDismissed
    val proceed = { dialog: StandardDialog -> onDialogOpenSiteClicked(context, dialog) }
    dialogFactory.createDialog(
      context,
      DialogArguments(
        ButtonDrawables.no_sms_dialog_icon,
        title = getString(StringIds.code_cannot_be_send),
        primaryButtonText = getString(StringResources.close_both_button),
        secondaryButtonText = getString(StringResources.open_site_button),
        primaryButtonAction = dismiss,
        secondaryButtonAction = proceed,
        backAction = dismiss,
        isCancelable = true
      )
    ).show()
  }

  /**
   * Not cancelable, so the only way out is the button that finishes the whole activity.
   */
  private fun showFinishDialog(activity: FragmentActivity) {
    dialogFactory.createDialog(
      requireContext(),
      DialogArguments(
        ButtonDrawables.exit_dialog_icon,
        title = getString(StringIds.exit_pairing),
        primaryButtonText = getString(StringResources.close_both_button),
        primaryButtonAction = { dialog -> onFinishDialogConfirmed(activity, dialog) },
        isCancelable = false
      )
    ).show()
  }

  private fun showWrongSmsDialog() {
    val context = context ?: return
    dialogFactory.createDialog(
      context,
      DialogArguments(
        ButtonDrawables.wrong_sms_dialog_icon,
        title = getString(StringResources.error_bad_sms),
        primaryButtonText = getString(StringResources.error_bad_sms_desc)
      )
    ).show()
  }

  private fun startSmsRetriever() {
    smsRetriever.unregister()
  }

  private fun fillDebugCode() {
    // Only with DebugFlags enabled is the field filled with a fixed code, which in turn reaches
    // the view model through the watcher.
    if (DebugFlags.isEnabled) binding.smsCode.setText("12345678")
  }

  /**
   * Always returns true, so back never leaves this screen directly. If the host is not a
   * PairActivity, nothing is shown.
   */
  override fun isLocked(): Boolean {
    tracker.setEventSink(TrackingEvents.backClicked())
    (activity as? PairActivity)?.showDialog()
    return true
  }

  private fun onDialogDismissed(dialog: StandardDialog) {
    tracker.setEventSink(TrackingEvents.Dialog.dismissClicked())
    dialog.dismiss()
  }

  private fun onDialogOpenSiteClicked(context: Context, dialog: StandardDialog) {
    tracker.setEventSink(TrackingEvents.Dialog.openSiteClicked())
    dialog.cancel()
    linkOpener.openWebsite("https://portal.example/", context)
  }

  private fun onFinishDialogConfirmed(
    activity: FragmentActivity,
    dialog: StandardDialog
  ) {
    dialog.dismiss()
    activity.finish()
  }

  /**
   * error is a string resource id; null turns the error display off.
   */
  private fun showErrorMessage(error: Int?) {
    binding.smsInputLayout.run {
      if (error != null) {
        setError(getString(error))
        isErrorEnabled = true
      } else {
        isErrorEnabled = false
      }
    }
  }

  private fun onSmsCodeChanged(it: String) {
    binding.smsCode.setText(it)
  }

  private fun onNextClicked(view: View?) {
    tracker.setEventSink(TrackingEvents.nextClicked())
    viewModel.acceptDevice()
  }

  private fun onNoSmsClicked(view: View?) {
    tracker.setEventSink(TrackingEvents.noSmsClicked())
    showCancelDialog()
  }

  private fun onResendClicked(view: View?) {
    tracker.setEventSink(TrackingEvents.resendClicked())
    viewModel.sendSmsCode()
  }

  /**
   * Runs for any actionId. The returned Boolean from acceptDevice tells the editor whether the
   * action was consumed; false lets the default action run.
   */
  private fun onEditorAction(
    view: TextView,
    actionId: Int,
    event: KeyEvent?
  ): Boolean = viewModel.acceptDevice()

  /**
   * LOADING hides the keyboard and enters immersive mode while the device is accepted. Both other
   * states leave it.
   */
  private fun onButtonStateChanged(stateButton: ButtonState) {
    when (stateButton) {
      ButtonState.ENABLED -> {
        binding.nextButton.showEnabled()
        exitImmersiveMode()
      }
      ButtonState.LOADING -> {
        binding.nextButton.showLoading()
        val view = binding.root
        hideKeyboard(view)
        enterImmersiveMode()
      }
      ButtonState.DISABLED -> {
        binding.nextButton.showDisabled()
        exitImmersiveMode()
      }
    }
  }

  /**
   * Only true navigates. stopLoading follows at once because LiveData hands its last value to each
   * new observer.
   */
  private fun onNavigateRequested(it: Boolean) {
    if (!it) return
    findNavController().navigate(SmsCodeFragmentDirections.actionToPinSet())
    viewModel.stopLoading()
  }

  /**
   * Each message is cleared after it is handled, so it is not shown again when the LiveData is
   * delivered to a new observer. UNKNOWN_ERROR_EXIT leads to the finish dialog, WRONG_SMS_ERROR to
   * the wrong-SMS dialog, and anything else goes to ErrorHandler.
   */
  private fun onSmsErrorChanged(it: DialogMessage) {
    when (it) {
      DialogMessage.UNKNOWN_ERROR_EXIT -> {
        val activity = requireActivity()
        showFinishDialog(activity)
      }
      DialogMessage.WRONG_SMS_ERROR -> showWrongSmsDialog()
      else -> errorHandler.handleMessageTag(requireActivity(), it)
    }
    viewModel.clearSmsError()
  }

  /**
   * Every state other than SENDING hides the progress bar and restores the resend label.
   */
  private fun onSmsStateChanged(smsState: SmsCodeViewModel.SendState) {
    when (smsState) {
      SmsCodeViewModel.SendState.SENDING -> {
        binding.progressBar.visibility = VISIBLE
        binding.resendSmsButton.text = getString(StringIds.sending)
        enterImmersiveMode()
      }
      else -> {
        binding.progressBar.visibility = GONE
        binding.resendSmsButton.text = getString(StringIds.resend_sms)
        exitImmersiveMode()
      }
    }
  }

  /**
   * it is a string resource id shown as a toast. Clearing the error afterwards keeps the toast
   * from repeating on redelivery.
   */
  private fun onSmsCodeReceived(it: Int) {
    showToastResource(it)
    fillDebugCode()
    viewModel.clearResendError()
  }

  companion object {
    // Request code of the SMS consent activity
    private const val SMS_REQUEST_CODE = 2
  }

}
