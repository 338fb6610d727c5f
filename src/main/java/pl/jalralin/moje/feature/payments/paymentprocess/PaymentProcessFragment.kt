/*
 * Runs a single payment for the activity-scoped PaymentViewModel purchase: it starts
 * PaymentProcessService, shows a BLIK code dialog or a full-screen loader while it runs, and
 * handles the result that comes back as a sticky PaymentProcessEvent on the default EventBus. The
 * fragment is subscribed only between onResume and onPause, so a result posted while it is paused
 * is delivered when it resumes. Each outcome logs an analytics event, dismisses any BLIK dialog
 * and calls popBackStackAndReset. It then pushes a thank-you or timeout screen, shows an error
 * dialog, or offers an in-place retry.
 */
package pl.jalralin.moje.feature.payments.paymentprocess

import android.os.Bundle
import android.view.View
import screen.ScreenCategory
import screen.TitledScreen
import payment.PaymentProcessEvent
import jt.PaymentProcessEventType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentPaymentProcessBinding
import pl.jalralin.moje.feature.payments.paymentprocess.model.PaymentDetails
import pl.jalralin.moje.feature.payments.paymentprocess.model.RejectionCode
import pl.jalralin.moje.feature.payments.paymentprocess.service.PaymentProcessService
import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodAppType
import pl.jalralin.moje.feature.payments.thyp.PaywallThankYouPageFragment
import pl.jalralin.moje.feature.payments.timeout.PaywallTimeoutFragment
import pl.jalralin.moje.health.views.visit.thyp.VisitThankYouPageFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import pt.PaymentViewModel
import analytics.Analytics
import ht.BlikCodeDialogFragment
import ot.ProductCodeHelper
import navigation.MenuType
import ui.dialog.DialogConfig
import unnamed.viewBinding

class PaymentProcessFragment : HomeBaseFragment(R.layout.fragment_payment_process), TitledScreen {

    companion object {

        fun newInstance() = PaymentProcessFragment()
    }

    private val binding by viewBinding { FragmentPaymentProcessBinding.bind(requireView()) }
    /**
     * Counts in-place retries after general errors, for this fragment instance only; with the
     * check in showGeneralError, failures one and two offer a retry and the third goes to the
     * timeout screen.
     */
    private var retryCount = 0
    /**
     * Set only when the purchase method is BLIK, so the safe-call dismissals below do nothing for
     * other methods.
     */
    private var dialog: BlikCodeDialogFragment? = null

    /**
     * Scoped to the activity, so the purchase read here is the same object the other payment
     * screens of that activity see.
     */
    private val viewModel: PaymentViewModel by activityViewModel()

    private val analytics by inject<Analytics>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun shouldShowBottomBar() = false

    override fun getTabState() = MenuType.TITLE_ONLY

    override fun getMenuItemId() = null

    override fun getScreenTitle() = getString(R.string.paywall_screen_title)

    override fun onNavigation(type: ScreenCategory) = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The payment service is started only when the purchase does not already report a started
        // process, so recreating this view does not launch a second payment.
        if (viewModel.purchase.paymentProcessStarted.not()) {
            startPaymentService()
        }
    }

    override fun onResume() {
        super.onResume()

        // Because the subscriber below is sticky, registering delivers the last posted
        // PaymentProcessEvent at once, including one posted while the fragment was paused.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPaymentProcessEvent(event: PaymentProcessEvent?) {
        if (event == null) {
            return
        }

        // Removing the sticky event before handling it prevents the next register in onResume from
        // delivering the same result again and running its navigation twice.
        EventBus.getDefault().removeStickyEvent(PaymentProcessEvent::class.java)

        when (event.type) {
            PaymentProcessEventType.FINISHED -> onPaymentFinished(event.details)
            PaymentProcessEventType.SERVICE_TIMEOUT -> showTimeoutError()
            PaymentProcessEventType.BLIK_TIMEOUT -> showBlikTimeoutDialog()
            PaymentProcessEventType.UNKNOWN -> showUnknownErrorDialog()
            PaymentProcessEventType.REJECTION -> showRejectionDialog(event.rejectionCode)
            PaymentProcessEventType.FAILURE -> showGeneralError()
        }
    }

    private fun startPaymentService() {
        binding.loader.showLoading()

        // A BLIK payment shows the BLIK code dialog as a child fragment, and any other method
        // shows the processing loader in white.
        if (viewModel.purchase.methodType == PaymentMethodAppType.BLIK) {
            dialog = BlikCodeDialogFragment().also { it.show(childFragmentManager, null) }
        } else {
            showFullScreenLoader(getString(R.string.paywall_payment_processing), R.color.white)
        }

        // The result of this call is not returned here; it arrives later through
        // onPaymentProcessEvent.
        PaymentProcessService.start(requireContext(), viewModel.purchase)
    }

    private fun showGeneralError() {
        analytics.logEvent("Payments - payment process general error")
        // After two retries the failure is treated as a timeout
        if (retryCount >= 2) {
            showTimeoutError()
        } else {
            dialog?.dismiss()
            // Counter trace: the first failure moves it from 0 to 1, the second from 1 to 2, and a
            // third failure sees 2 and shows the timeout screen instead of another retry.
            retryCount += 1

            resetBottomBar()

            binding.loader.showError()
            // Retry calls startPaymentService again, which shows the loader and the BLIK dialog
            // again and restarts the service with the same purchase.
            binding.loader.setOnRetryClickListener { startPaymentService() }
        }
    }

    private fun onPaymentFinished(details: PaymentDetails?) {
        // A FINISHED event without details counts as a general error and uses up one retry.
        if (details == null) {
            showGeneralError()
        } else {
            // Methods not listed fall to the empty branch, so only the generic completion event
            // below is logged for them.
            when (viewModel.purchase.methodType) {
                PaymentMethodAppType.CARD_SAVED -> analytics.logEvent("Payments - saved card payment completed")
                PaymentMethodAppType.CARD_NEW -> analytics.logEvent("Payments - new card payment completed")
                PaymentMethodAppType.GPAY -> analytics.logEvent("Payments - Google Pay payment completed")
                PaymentMethodAppType.BANK_TRANSFER -> analytics.logEvent("Payments - bank transfer payment completed")
                PaymentMethodAppType.BLIK -> analytics.logEvent("Payments - Blik payment completed")
                else -> {}
            }

            analytics.logEvent("Payments - payment process completed")

            dialog?.dismiss()

            // A new-card payment pops three back-stack levels and any other method pops two before
            // the thank-you page is pushed.
            if (viewModel.purchase.methodType == PaymentMethodAppType.CARD_NEW) {
                popBackStackAndReset()
            }
            popBackStackAndReset()
            popBackStackAndReset()

            // The product code in the details chooses between the visit and paywall thank-you
            // pages, and both pages receive the same details.
            if (ProductCodeHelper.isVisitProduct(details.productCode)) {
                pushFragment(VisitThankYouPageFragment.newInstance(details))
            } else {
                pushFragment(PaywallThankYouPageFragment.newInstance(details))
            }
        }
    }

    private fun showTimeoutError() {
        analytics.logEvent("Payments - payment process timeout")

        dialog?.dismiss()

        // The timeout screen uses the same pop count as the success path: three for CARD_NEW and
        // two otherwise.
        if (viewModel.purchase.methodType == PaymentMethodAppType.CARD_NEW) {
            popBackStackAndReset()
        }
        popBackStackAndReset()
        popBackStackAndReset()

        pushFragment(PaywallTimeoutFragment.newInstance())
    }

    private fun showBlikTimeoutDialog() {
        analytics.logEvent("Payments - payment process blik timeout")

        dialog?.dismiss()

        // BLIK timeout, rejection and unknown errors pop only one level and then show a dialog
        // instead of pushing a new screen.
        popBackStackAndReset()

        dialogController.show(
            context = context,
            config = DialogConfig(
                iconDrawableId = R.drawable.ic_exclamation_red,
                title = getString(R.string.paywall_payment_error_timeout_dialog_title),
                message = getString(R.string.paywall_payment_error_timeout_dialog_message),
                primaryButtonText = getString(R.string.close)
            )
        )
    }

    private fun showRejectionDialog(rejectionCode: RejectionCode?) {
        analytics.logEvent("Payments - payment process rejection dialog")

        dialog?.dismiss()

        popBackStackAndReset()

        dialogController.show(
            context = context,
            config = DialogConfig(
                iconDrawableId = R.drawable.ic_exclamation_red,
                title = getString(R.string.paywall_payment_error_general_dialog_title),
                message = when (rejectionCode) {
                    RejectionCode.PAYMENT_DECLINED -> R.string.paywall_payment_error_declined_dialog_message
                    RejectionCode.AUTHORIZATION_ERROR -> R.string.paywall_payment_error_authorization_dialog_message
                    RejectionCode.AUTHORIZATION_ERROR_OR_INSUFFICIENT_FUNDS -> R.string.paywall_payment_error_invalid_pin_dialog_message
                    RejectionCode.INSUFFICIENT_FUNDS -> R.string.paywall_payment_error_insufficient_funds_dialog_message
                    RejectionCode.USER_TIMEOUT -> R.string.paywall_payment_error_user_timeout_dialog_message
                    RejectionCode.TIMEOUT -> R.string.paywall_payment_error_rejection_timeout_dialog_message
                    RejectionCode.MOBILE_APPLICATION_TIMEOUT -> R.string.paywall_payment_error_bank_timeout_dialog_message
                    else -> null
                }?.let { getString(it) }.orEmpty(),
                primaryButtonText = getString(R.string.close)
            )
        )
    }

    private fun showUnknownErrorDialog() {
        analytics.logEvent("Payments - payment process unknown error")

        dialog?.dismiss()

        popBackStackAndReset()

        // This dialog has a title and a close button but no message.
        dialogController.show(
            context = context,
            config = DialogConfig(
                iconDrawableId = R.drawable.ic_exclamation_red,
                title = getString(R.string.paywall_payment_error_check_bank_dialog_title),
                primaryButtonText = getString(R.string.close)
            )
        )
    }
}
