/*
 * Shows a thank-you page for a delayed payment, built from parcelable arguments that newInstance
 * stores in the fragment's Bundle. When the view is created and those arguments are missing, it
 * shows a dialog and pops the back stack. Otherwise it posts a product-specific event, fills the
 * thank-you view and sets up a recurring-payments shortcut. Leaving through the page's dashboard
 * button or through a non-back toolbar action first passes the product code to the paywall
 * presenter and then pops the back stack.
 */
package delayedpayment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import dashboard.DashboardTabFragment
import app.fragment.base.BaseDashboardFragment
import app.links.UrlOpener
import app.navigation3.Screen
import paywall.PaywallSnackbarPresenter
import app.ui.ext.FragmentViewBindingDelegate
import tracing.ClickTrace
import toolbar.NavigationAction
import toolbar.ToolbarContract
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.databinding.FragmentBasicThankYouPageBinding
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import sas.tracking.SasEventTracker
import navigation.NavigationType

class DelayedPaymentThankYouFragment : BaseDashboardFragment(R.layout.fragment_basic_thank_you_page), ToolbarContract {
    private val binding by FragmentViewBindingDelegate(FragmentBasicThankYouPageBinding::class.java, this)

    /**
     * Read once, on first access. It is null when the fragment has no arguments or when the stored
     * value is not the expected type.
     */
    private val paymentArguments by lazy {
        arguments.readArguments()
    }

    private val tracker by inject<UrlOpener> { parametersOf(context) }

    private fun Bundle?.readArguments(): DelayedPaymentThankYouPageArguments? {
        if (this == null) return null

        val extra = DELAYED_PAYMENT_EXTRA_KEY

        // API 33 added the class-typed getParcelable. Older versions fall back to the untyped call
        // plus a safe cast.
        return if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(extra, DelayedPaymentThankYouPageArguments::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(extra) as? DelayedPaymentThankYouPageArguments
        }
    }

    /**
     * The trace exit sits in finally, so it runs even if opening the link throws.
     */
    private fun onRecurrentPaymentClicked(item: AppLinkItem?, view: View) {
        ClickTrace.onClickEnter(view)
        try {
            openRecurrentPayments(item, view)
        } finally {
            ClickTrace.onClickExit()
        }
    }

    private fun openRecurrentPayments(item: AppLinkItem?, view: View) {
        // Selects the payments tab before opening the link, and passes an empty toolbar title.
        selectNavigationItem(R.id.TABBAR_PAYMENTS)
        tracker.openLinkItem2(item, toolbarTitle = "")
    }

    private val router: PaywallSnackbarPresenter by inject()

    private val snackbarHandler: SasEventTracker by inject()

    private fun showPostponedPaymentMessage() {
        val code = paymentArguments?.productCode
        // Only HOME and AUTO map to an event name. Any other code, or null arguments, posts
        // nothing.
        val message = when (code) {
            PaywallProductCode.HOME -> "HOME_POSTPONED_PAYMENT"
            PaywallProductCode.AUTO -> "AUTO_POSTPONED_PAYMENT"
            else -> null
        }

        message?.let(snackbarHandler::postEvent)
    }

    private fun setupRecurrentPaymentView() {
        val item = dashboardActivity?.getLinkItem(Screen.RECURRING_PAYMENTS)
        // The view is visible only when the link item exists and is flagged visible. The click
        // listener is attached either way and may receive a null item.
        binding.recurrentPaymentView.isVisible = item?.isVisible == true
        binding.recurrentPaymentView.setOnClickListener { view -> onRecurrentPaymentClicked(item, view) }
    }

    private fun setupThankYouPage() {
        // The non-null assertion relies on onViewCreated returning early when the arguments are
        // null, so this call must stay after that check.
        binding.thankYouView.showDelayedPayment(paymentArguments!!)
        binding.thankYouView.setListener(
            object : ThankYouPageView.Listener {
                override fun onPaymentRetry(transactionId: String) {
                    // Nothing to do on this screen
                }

                override fun onSavePaymentFailRetry() {
                    dashboardActivity?.openLinkTab(Screen.PROFILE)
                }

                override fun onPolicyPrintoutRequested(
                    token: String,
                    version: String
                ) {
                    // Nothing to do on this screen
                }

                // Runs in sequence: the presenter gets the product code, this screen is popped,
                // then a fresh dashboard tab is opened.
                override fun onDashboardClick() {
                    routeToProduct()
                    popBackStack()
                    openFragment(DashboardTabFragment.newInstance())
                }
            })
    }

    private fun routeToProduct() {
        router.showPaywallError(this, paymentArguments?.productCode)
    }


    override fun getScreenState(): NavigationType = NavigationType.TITLE_ONLY
    override fun getTitle(): String = getString(R.string.payments_hub_delayed_payment_title)
    /**
     * BACK returns true with no side effects. Every other action also notifies the presenter and
     * pops this screen before returning false.
     */
    override fun onNavigationAction(type: NavigationAction) = when (type){
        NavigationAction.BACK -> true
        else -> {
            routeToProduct()
            popBackStack()
            false
        }
    }
    override fun getSelectedItemId(): Nothing? = null
    override fun shouldShowLoader(): Boolean? = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (paymentArguments == null) {
            dialogHelper.showDefaultDialog(context)
            popBackStack()
            return
        }

        showPostponedPaymentMessage()
        setupThankYouPage()
        setupRecurrentPaymentView()
    }

    companion object {
        /**
         * newInstance writes with this key and readArguments reads with it, so both must use the
         * same key.
         */
        private const val DELAYED_PAYMENT_EXTRA_KEY = "delayed_payment_extra_key"

        fun newInstance(delayedPaymentArguments: DelayedPaymentThankYouPageArguments) =
            DelayedPaymentThankYouFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DELAYED_PAYMENT_EXTRA_KEY, delayedPaymentArguments)
                }
            }
    }


}
