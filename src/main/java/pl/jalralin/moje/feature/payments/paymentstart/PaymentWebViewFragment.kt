/*
 * Shows a payment page in a web view and turns specific navigated URLs into in-app navigation to a
 * follow-up screen. The web view's listener sends every URL through processUrl, which posts to one
 * of two LiveData events; the observers added in onResume then dismiss any open exit dialog, pop
 * the back stack and push a result fragment. Navigation requests from the home shell are caught
 * and shown as an exit confirmation dialog instead. The starting URL reaches the fragment only
 * through the arguments written by newInstance.
 */
package pl.jalralin.moje.feature.payments.paymentstart

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import analytics.Analytics

import config.PaymentUrls

import dialogs.AlertDialogHandle
import ui.dialog.DialogConfig


import navigation.MenuType

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import payment.PaymentViewModel

import pl.jalralin.moje.R
import pl.jalralin.moje.components.webview.basic.client.BasicWebView
import pl.jalralin.moje.databinding.FragmentBasicWebViewBinding
import pl.jalralin.moje.feature.payments.installments.InstallmentThankYouPageFragment
import pl.jalralin.moje.feature.payments.paymentprocess.PaymentProcessFragment
import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodAppType
import pl.jalralin.moje.views.home.HomeBaseFragment

import screen.ScreenCategory
import screen.TitledScreen

import unnamed.viewBinding

class PaymentWebViewFragment : HomeBaseFragment(R.layout.fragment_basic_web_view), TitledScreen {
    private val binding by viewBinding { FragmentBasicWebViewBinding.bind(requireView()) }

    /**
     * Read once on first access; missing arguments or a missing key give an empty string.
     */
    private val url by lazy { arguments?.getString(URL_EXTRA_KEY).orEmpty() }

    private val tracker: Analytics by inject()

    private val paymentViewModel: PaymentViewModel by activityViewModel()

    private var dialog: AlertDialogHandle? = null

    /**
     * postValue is used on these events, so processUrl may fire them from any thread while the
     * observers still run on the main thread.
     */
    private var installmentDoneEvent = MutableLiveData<Boolean>()
    private var paymentDoneEvent = MutableLiveData<Boolean>()

    override fun shouldShowBottomBar(): Boolean = false

    override fun getMenuItemId(): Nothing? = null
    override fun getTabState(): MenuType = MenuType.BACK_TITLE
    override fun getScreenTitle(): String = getString(R.string.paywall_screen_title)

    /**
     * Returning true consumes every navigation request, so leaving the screen goes only through
     * the dialog's confirm button.
     */
    override fun onNavigation(type: ScreenCategory): Boolean {
        showExitDialog()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Existing observers are removed before adding new ones, so repeated resumes do not stack
        // observers that would run a completion handler more than once.
        installmentDoneEvent.removeObservers(viewLifecycleOwner)
        paymentDoneEvent.removeObservers(viewLifecycleOwner)
        installmentDoneEvent.observeNotNullCopy(viewLifecycleOwner) { onInstallmentPaymentCompleted() }
        paymentDoneEvent.observeNotNullCopy(viewLifecycleOwner) { onPaymentProcessCompleted() }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.basicWebView.loadUrl(url)
        binding.basicWebView.setListener(
            object : BasicWebView.UrlListener {
                override fun shouldHandleUrl(url: String): Boolean = processUrl(url)
            },
        )
    }

    private fun onInstallmentPaymentCompleted() {
        // A posted value can be delivered after the fragment is detached; the guard skips
        // analytics and back stack changes in that case.
        if (!isAdded) return
        tracker.sendEvent("Payments - installments payment completed")
        tracker.sendEvent("Payments - payment process completed")
        dialog?.dismiss()
        popBackStackAndReset()
        // Pops twice, one more than the regular completion path, before the thank-you page is
        // pushed.
        popBackStackAndReset()
        pushFragment(InstallmentThankYouPageFragment.newInstance())
    }

    private fun onPaymentProcessCompleted() {
        if (!isAdded) return
        dialog?.dismiss()
        popBackStackAndReset()
        pushFragment(PaymentProcessFragment.newInstance())
    }

    // Returns true when the loaded url ends the web payment and is handled here.
    private fun processUrl(url: String): Boolean {
        return when {
            PaymentUrls.completionPattern().matches(url) -> {
                paymentDoneEvent.postValue(true)
                true
            }

            url.contains("https://app.example/payments/installment-thank-you", true) ||
                url.contains("https://app.example/payments/installment-failed", true) -> {
                installmentDoneEvent.postValue(true)
                true
            }

            // A redirect to the account dashboard is treated like a regular payment completion.
            url.startsWith("https://app.example/account/client/dashboard", true) -> {
                paymentDoneEvent.postValue(true)
                true
            }

            else -> false
        }
    }

    private fun showExitDialog() {
        // Kept in a field so either completion handler can dismiss it if the payment ends while it
        // is open. Confirming logs a bank-transfer or generic exit event, depending on the shared
        // view model's payment method, then pops back.
        dialog =
            dialogController().show(
                context = context,
                data =
                    DialogConfig(
                        iconDrawableId = R.drawable.icon_info,
                        title = getString(R.string.paywall_web_view_exit_dialog_message),
                        primaryButtonText = getString(R.string.paywall_web_view_exit_dialog_confirm),
                        secondaryButtonText = getString(R.string.paywall_web_view_exit_dialog_cancel),
                        primaryButtonAction = {
                            if (paymentViewModel.paymentMethod.appType == PaymentMethodAppType.BANK_TRANSFER) {
                                tracker.sendEvent("Payments - WebView transaction exit in bank transfer")
                            } else {
                                tracker.sendEvent("Payments - WebView transaction exit during transaction")
                            }
                            popBackStackAndReset()
                            it.dismiss()
                        },
                        isCancelable = true,
                    ),
            )
    }

    companion object {
        private const val URL_EXTRA_KEY = "url_extra_key"

        /**
         * Stores the URL under the same key that the lazy url property reads.
         */
        fun newInstance(url: String) =
            PaymentWebViewFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(URL_EXTRA_KEY, url)
                    }
            }
    }
}
