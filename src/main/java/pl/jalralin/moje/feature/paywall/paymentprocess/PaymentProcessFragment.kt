/*
 * Runs one payment attempt and shows its outcome. When the view is created it starts
 * PaymentProcessService, unless the saved state says a transaction service is already running, and
 * shows either a BLIK pending dialog or a progress loader. The result comes back as a sticky
 * PaymentProcessEvent on EventBus, which the fragment receives only between onResume and onPause.
 * Each event is removed from EventBus and dispatched by its state to one handler. Every handler
 * dismisses any BLIK dialog, logs an analytics event, and then opens the thank-you screen, leaves
 * this screen with an info dialog, or offers a retry.
 */
package pl.jalralin.moje.feature.paywall.paymentprocess

import app.analytics2.EventLogger
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import paywall.base.PaywallBaseFragment
import app.blik.BlikPendingDialogFragment
import ui.dialog.DialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import payment.PaymentProcessEvent
import payment.PaywallEventType
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.feature.paywall.databinding.FragmentPaymentProcessBinding
import pl.jalralin.moje.feature.paywall.initial.InitialActions
import pl.jalralin.moje.feature.paywall.paymentprocess.service.PaymentProcessService
import pl.jalralin.moje.network.model.payment.RejectionCode
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import paywallresources.PaywallLayoutIds
import paywallresources.PaywallStrings
import paywallresources.PaywallViewIds
import resources.ButtonColors
import app.ui.ext.FragmentViewBindingDelegate

@OptIn(KoinInternalApi::class)
class PaymentProcessFragment : PaywallBaseFragment(PaywallLayoutIds.fragmentPaymentProcess) {

    private val binding by FragmentViewBindingDelegate(FragmentPaymentProcessBinding::class.java, this)

    /**
     * Counts retries offered through the error view and is only incremented in handleFailure. The
     * first failure sees 0 and becomes 1, the second becomes 2, and the third takes the
     * service-timeout path.
     */
    private var retryCount = 0
    /**
     * Set only when the payment type is BLIK, so every handler's dismiss call does nothing for the
     * other payment types.
     */
    private var blikPendingDialogFragment: BlikPendingDialogFragment? = null

    /**
     * Resolved from the Koin scope on first use rather than when the fragment is constructed.
     */
    private val tracker: EventLogger by lazy { getKoinScope().get() }
    private val dialogs: DialogHelper by lazy { getKoinScope().get() }

    companion object

    private fun handleFailure() {
        tracker.logAppEvent("payment_general_error")
        // After two retries the failure is handled as a service timeout.
        if (retryCount >= 2) {
            handleServiceTimeout()
            return
        }
        // The old dialog is dismissed here because a retry through startPaymentProcess shows a new
        // BLIK dialog.
        blikPendingDialogFragment?.dismiss()
        retryCount++
        binding.progressView.isVisible = false
        binding.errorView.clear()
        // A retry hides the error view and starts the service again with the same saved state.
        binding.errorView.setOnRetryClick {
            startPaymentProcess()
        }
    }

    private fun handleFinished(paymentDetails: PaymentDetails?) {
        // A FINISHED event without payment details is treated as a failure and uses up one retry.
        if (paymentDetails == null) {
            handleFailure()
            return
        }
        // Payment types not matched here give null, so no payment-type event is logged for them.
        when (paywallViewModel.paywallSavedState.paymentType) {
            PaymentMethodAppType.CARD_NEW -> "payment_end_type_new_card"
            PaymentMethodAppType.CARD_SAVED -> "payment_end_type_saved_card"
            PaymentMethodAppType.BLIK -> "payment_end_type_blik"
            PaymentMethodAppType.GPAY -> "payment_end_type_google_play"
            PaymentMethodAppType.BANK_TRANSFER -> "payment_end_type_bank_transfer"
            else -> null
        }?.let { tracker.logAppEvent(it) }

        // Unlike the payment type, the product code always logs one event and falls back to the
        // unknown event.
        when (paymentDetails.productCode) {
            PaywallProductCode.HOME -> "payment_end_product_home"
            PaywallProductCode.AUTO -> "payment_end_product_auto"
            PaywallProductCode.VOYAGER -> "payment_end_product_voyager"
            PaywallProductCode.HEALTH_VISIT -> "payment_end_product_health_visit"
            PaywallProductCode.HEALTH_EXAMINATION -> "payment_end_product_health_exam"
            PaywallProductCode.HEALTH_PACKAGE -> "payment_end_product_health_package"
            PaywallProductCode.POZ_SOHO -> "payment_end_product_poz_soho"
            PaywallProductCode.CART -> "payment_end_product_cart"
            PaywallProductCode.SPORT -> "payment_end_product_sport"
            else -> "payment_end_product_unknown"
        }.let { tracker.logAppEvent(it) }
        tracker.logAppEvent("payment_process_end")
        blikPendingDialogFragment?.dismiss()
        // The hosting activity is finished first, and the same activity reference is then passed
        // to open the thank-you screen.
        activity?.finish()
        paywallService.openPaywallThankYou(
            activity = activity,
            receiptParts = paywallViewModel.paywallSavedState.transactionItems,
            paymentDetails = paymentDetails,
            analyticsData = paywallViewModel.paywallSavedState.paywallAnalyticsData,
        )
    }

    private fun handleServiceTimeout() {
        tracker.logAppEvent("payment_timeout")
        blikPendingDialogFragment?.dismiss()
        // Goes back to the initial paywall screen and then follows the close directions from
        // there.
        popBackStack(PaywallViewIds.PAYWALL_INITIAL)
        InitialActions.close()
            .also { navigateDirections(it) }
    }

    private fun handleBlikTimeout() {
        tracker.logAppEvent("payment_blik_timeout")
        blikPendingDialogFragment?.dismiss()
        // This screen is left before the info dialog is shown. The same order is used for
        // rejection and unknown errors.
        popOrFinish()
        dialogs.showInfoDialog(
            context = context,
            title = getString(PaywallStrings.blikTimeoutTitle),
            message = getString(PaywallStrings.blikTimeoutMessage)
        )
    }

    private fun showProgressLoader() {
        with(binding.progressView) {
            bgColorRes = ButtonColors.background
            titleText = getString(PaywallStrings.processingMessage)
            isVisible = true
        }
    }

    private fun handleRejection(rejectionCode: RejectionCode?) {
        tracker.logAppEvent("payment_rejection_dialog")
        blikPendingDialogFragment?.dismiss()
        popOrFinish()
        // Each known rejection code maps to a string resource. A null or unmatched code yields an
        // empty message under the generic error title.
        val message = when (rejectionCode) {
            RejectionCode.INSUFFICIENT_FUNDS -> PaywallStrings.insufficientFundsMessage
            RejectionCode.AUTHORIZATION_ERROR -> PaywallStrings.authorizationErrorMessage
            RejectionCode.PAYMENT_DECLINED -> PaywallStrings.paymentDeclinedMessage
            RejectionCode.MOBILE_APPLICATION_TIMEOUT -> PaywallStrings.mobileAppTimeoutMessage
            RejectionCode.TIMEOUT -> PaywallStrings.timeoutMessage
            RejectionCode.USER_TIMEOUT -> PaywallStrings.userTimeoutMessage
            RejectionCode.AUTHORIZATION_ERROR_OR_INSUFFICIENT_FUNDS -> PaywallStrings.authorizationOrFundsMessage
            else -> null
        }?.run(::getString).orEmpty()
        dialogs.showInfoDialog(
            context = context,
            title = getString(PaywallStrings.paymentErrorTitle),
            message = message
        )
    }

    private fun handleUnknownError() {
        tracker.logAppEvent("payment_unknown_error")
        blikPendingDialogFragment?.dismiss()
        popOrFinish()
        dialogs.showInfoDialog(
            context = context,
            title = getString(PaywallStrings.unknownErrorMessage)
        )
    }

    private fun startPaymentProcess() {
        binding.errorView.hide()
        // BLIK waits in a dialog shown in the child fragment manager and kept for later dismissal.
        // All other types show the full-screen progress loader.
        when (paywallViewModel.paywallSavedState.paymentType) {
            PaymentMethodAppType.BLIK -> {
                BlikPendingDialogFragment().apply {
                    show(this@PaymentProcessFragment.childFragmentManager, null)
                }.also {
                    blikPendingDialogFragment = it
                }
            }

            else -> {
                showProgressLoader()
            }
        }
        // The service is only started here. Its outcome reaches this fragment solely through
        // onPaymentProcessEvent.
        PaymentProcessService.start(
            context = requireContext(),
            paywallSavedState = paywallViewModel.paywallSavedState,
        )
    }

    override fun onPause() {
        super.onPause()
        // While the fragment is unregistered, a posted result stays as a sticky event until
        // onResume registers again.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, registering in onResume immediately delivers the last
     * posted event, so a result that arrived while paused is still handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPaymentProcessEvent(paymentProcessEvent: PaymentProcessEvent?) {
        if (paymentProcessEvent == null) {
            return
        }
        // The sticky event is removed before handling so that the next registration does not
        // replay the same outcome.
        EventBus.getDefault().removeStickyEvent(PaymentProcessEvent::class.java)
        when (paymentProcessEvent.getState()) {
            PaywallEventType.FAILURE -> {
                handleFailure()
            }

            PaywallEventType.FINISHED -> {
                handleFinished(paymentDetails = paymentProcessEvent.getPaymentDetails())
            }

            PaywallEventType.REJECTION -> {
                handleRejection(rejectionCode = paymentProcessEvent.getRejectionCode())
            }

            PaywallEventType.UNKNOWN -> {
                handleUnknownError()
            }

            PaywallEventType.BLIK_TIMEOUT -> {
                handleBlikTimeout()
            }

            PaywallEventType.SERVICE_TIMEOUT -> {
                handleServiceTimeout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, together with the EventBus registration.
        updateTitle(title = getString(PaywallStrings.paymentTitle))
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a transaction service is already running, no new attempt or loader is started and
        // the fragment only waits for that service's event.
        if (!paywallViewModel.paywallSavedState.isTransactionServiceRunning) {
            startPaymentProcess()
        }
    }
}
