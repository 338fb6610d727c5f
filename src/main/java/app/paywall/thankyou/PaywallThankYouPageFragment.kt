/*
 * Shows a thank-you screen after a paywall payment, built on ThankYouPageView, and decides where
 * the user goes next. The payment arguments arrive as a Parcelable in the fragment's Bundle.
 * newInstance writes them and paymentArguments reads them lazily, under the same key. Once the
 * view is created, a listener routes the dashboard button by the number and product code of the
 * transaction items. The retry and printout callbacks do nothing.
 */
package app.paywall.thankyou

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import app.arguments.PaywallThankYouPageArguments
import app.bottomnav.BottomNavigationTab
import app.fragment.base.BaseDashboardFragment
import navigation.NavigationType
import toolbar.NavigationAction
import toolbar.ToolbarContract
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.sizeOrZero
import dashboard.DashboardTabFragment
import zenritro.HealthTabFragment
import health.tabs.HealthTabType
import paywall.analytics2.isHealthProduct
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentBasicThankYouPageBinding
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView

/**
 * Basic implementation of Thank You Page screen using [ThankYouPageView].
 */
class PaywallThankYouPageFragment : BaseDashboardFragment(R.layout.fragment_basic_thank_you_page), ToolbarContract {

    private val binding by FragmentViewBindingDelegate(FragmentBasicThankYouPageBinding::class.java, this)
    override fun getTitle(): String = getString(R.string.paywall_thank_you_page_screen_toolbar)
    override fun getSelectedItemId(): Nothing? = null
    override fun getScreenState(): NavigationType = NavigationType.TITLE_ONLY
    override fun shouldShowLoader(): Boolean? = true

    @Suppress("DEPRECATION")
    private val paymentArguments: PaywallThankYouPageArguments? by lazy {
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable(
                    "payment_arguments_extra_key",
                    PaywallThankYouPageArguments::class.java
                )
            else
                bundle.getParcelable<Parcelable>("payment_arguments_extra_key") as? PaywallThankYouPageArguments
        }
    }

    /**
     * A BACK action returns true and leaves the back stack alone; every other action pops the back
     * stack and returns false.
     */
    override fun onNavigationAction(type: NavigationAction): Boolean {
        if (type == NavigationAction.BACK) {
            return true
        }
        popBackStack()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thankYouView.showDefaultState()
        binding.thankYouView.listener = object : ThankYouPageView.Listener {

            override fun onSavePaymentFailRetry() {
                getDashboardActivity()?.doToQuizScreen(BottomNavigationTab.PROFILE)
            }

            override fun onPaymentRetry(transactionId: String) = Unit
            override fun onDashboardClick() {
                // This page is popped first, and only then is the next screen opened.
                popBackStack()
                val list = paymentArguments?.transactionItems
                // More than one item always leads to the dashboard, even when one of them is a
                // health product; for example, two items open DashboardTabFragment. With one item
                // or none, the first item's product code decides (it is null when there is no
                // item). A health product opens the health tab on VISITS, and anything else opens
                // the dashboard.
                if (list.sizeOrZero() > 1) {
                    openFragment(DashboardTabFragment.newInstance())
                } else {
                    val transactionItem = list?.firstOrNull()
                    when {
                        isHealthProduct(transactionItem?.productCode) -> openFragment(
                            HealthTabFragment.newInstance(
                                category = HealthTabType.VISITS
                            )
                        )

                        else -> openFragment(DashboardTabFragment.newInstance())
                    }
                }
            }

            override fun onPolicyPrintoutRequested(token: String, version: String) = Unit
        }
        // The recurrent-payment section stays hidden on this screen.
        binding.recurrentPaymentView.isVisible = false
    }

    companion object {
        fun newInstance(paywallThankYouPageArguments: PaywallThankYouPageArguments) =
            PaywallThankYouPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_arguments_extra_key", paywallThankYouPageArguments)
                }
            }
    }
}
