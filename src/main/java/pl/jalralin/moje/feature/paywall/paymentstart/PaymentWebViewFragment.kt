/*
 * Hosts the payment page in a web view and turns selected page addresses into the end of the
 * payment flow. In onViewCreated an interceptor passes every requested address to handleUrl. That
 * method posts true to one of two LiveData flags, and the observers attached in onResume then run
 * completePayment or cancelPayment. While the fragment is resumed, the host's back action opens an
 * exit dialog whose primary button leaves the screen.
 */
package pl.jalralin.moje.feature.paywall.paymentstart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.navArgs
import app.analytics2.EventLogger
import app.assets.DebugFlags
import resources.ButtonDrawables
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeTrue
import app.util5.ValidationPatterns
import org.koin.android.ext.android.inject
import paywall.base.PaywallBaseFragment
import paywall.layouts.PaymentLayouts
import paywallresources.PaywallStrings
import paywallresources.PaywallViewIds
import paywall2.PaymentArgs
import pl.jalralin.moje.feature.common.databinding.FragmentBasicWebViewBinding
import pl.jalralin.moje.feature.common.webview.basic.client.BasicWebView
import pl.jalralin.moje.feature.paywall.initial.InitialActions
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog

class PaymentWebViewFragment : PaywallBaseFragment(PaymentLayouts.webView) {

    // Private properties
    private var dialog: StandardDialog? = null
    private val binding by FragmentViewBindingDelegate(FragmentBasicWebViewBinding::class.java, this)
    private val analytics by inject<EventLogger>()
    private val dialogs by inject<DialogHelper>()
    private val paymentUrl by navArgs<PaymentArgs>()
    /**
     * One-shot flags set from handleUrl; they start as false and are observed in onResume.
     */
    private val completedEvent = MutableLiveData(false)
    private val dashboardEvent = MutableLiveData(false)

    /**
     * Registered as the back action, so each back press while resumed builds and shows a new
     * dialog and returns true. Only the primary button gets an action here, and the dialog is
     * cancelable.
     */
    private fun showPaymentDialog(): Boolean {
        val title = getString(PaywallStrings.paymentDialogTitle)
        val primaryButtonText = getString(PaywallStrings.paymentDialogPrimaryText)
        val secondaryButtonText = getString(PaywallStrings.paymentDialogSecondaryText)
        dialog = dialogs.showDialog(
            context,
            DialogArguments(
                iconDrawableId = ButtonDrawables.paymentIcon,
                title = title,
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                primaryButtonAction = { onPaymentExit(it) },
                isCancelable = true
            )
        )

        return true
    }

    private fun onPaymentExit(paymentDialog: StandardDialog) {
        analytics.logAppEvent("payment_web_view_exit")
        popOrFinish()
        paymentDialog.dismiss()
    }

    /**
     * Events may be delivered after the fragment is detached; the isAdded check stops analytics
     * and navigation from running then. The thank-you screen is built from the transaction items
     * in the shared paywall state.
     */
    private fun completePayment() {
        if (!isAdded) return
        analytics.logAppEvent("payment_installment_completed")
        analytics.logAppEvent("payment_process_end")
        dialog?.dismiss()
        activity?.finish()
        paywallService.openInstallmentThankYou(activity, paywallViewModel.paywallSavedState.transactionItems)
    }

    /**
     * Clears the back stack down to the initial paywall destination before navigating onward, so
     * the web view is not left beneath the next screen.
     */
    private fun cancelPayment() {
        if (!isAdded) return
        dialog?.dismiss()
        popBackStack(PaywallViewIds.initialDestinationId)
        navigateDirections(InitialActions.goNext())
    }

    private fun shouldShowDialog(): Boolean {
        return showPaymentDialog()
    }

    private fun onCompletedEvent(event: Unit) {
        completePayment()
    }

    private fun onDashboardEvent(event: Unit) {
        cancelPayment()
    }

    /**
     * Returns true when the address ends the flow and the web view should not load it, and false
     * to let loading continue. postValue hands the flag to the main thread, so the handlers run
     * there and not inside the web view callback. Prefix checks ignore case, so a thank-you
     * address with an upper-case scheme and trailing query text still counts as completed.
     */
    private fun handleUrl(url: String): Boolean {

        if (ValidationPatterns.pathSegmentRegex("insurer-portal.example/payments/pending").matches(url)) {
            dashboardEvent.postValue(true)
            return true
        }

        // A failed installment also counts as completed; both thank-you and failed pages end the
        // flow. The web view hands on whole addresses, scheme first.
        if (url.startsWith("https://insurer-portal.example/payments/installment-thank-you", true) ||
            url.startsWith("https://insurer-portal.example/payments/installment-failed", true) ||
            DebugFlags.isEnabled && url.startsWith("poczta.wp.pl", true)
        ) {
            completedEvent.postValue(true)
            return true
        }

        if (url.startsWith("insurer-portal.example/account/client/dashboard", true)) {
            dashboardEvent.postValue(true)
            return true
        }

        return false
    }

    // Overriden functions
    override fun onPause() {
        super.onPause()
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.registerBackAction { shouldShowDialog() }
        updateTitle(getString(PaywallStrings.fragmentTitle))
        // Observers are removed first because onResume runs on every return to the screen. Without
        // this, each resume would add another pair of observers, and one event would trigger its
        // handler several times.
        completedEvent.removeObservers(viewLifecycleOwner)
        dashboardEvent.removeObservers(viewLifecycleOwner)
        completedEvent.observeTrue(viewLifecycleOwner, ::onCompletedEvent)
        dashboardEvent.observeTrue(viewLifecycleOwner, ::onDashboardEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.setListener(object : BasicWebView.UrlInterceptor {
            override fun shouldIntercept(url: String): Boolean {
                return handleUrl(url)
            }
        })
        binding.webView.loadUrl(paymentUrl.url)
    }
}
