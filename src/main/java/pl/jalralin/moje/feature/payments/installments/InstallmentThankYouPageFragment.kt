package pl.jalralin.moje.feature.payments.installments

import android.os.Bundle
import android.view.View

import screen.ScreenCategory
import screen.TitledScreen

import au.HealthLinkType

import app.util3.sizeOrZero

import nv.HealthTabType

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ot.isHealthProduct

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentInstallmentThankYouPageBinding
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView
import pl.jalralin.moje.health.views.tab.HealthTabFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.tabs.DashboardTabFragment

import pt.PaymentViewModel

import navigation.MenuType

import unnamed.viewBinding

class InstallmentThankYouPageFragment :
    HomeBaseFragment(R.layout.fragment_installment_thank_you_page),
    TitledScreen {
    companion object {
        fun create(): InstallmentThankYouPageFragment =
            InstallmentThankYouPageFragment()
    }

    /**
     * Built from requireView(), so the binding can only be used while the view exists, from
     * onViewCreated on.
     */
    private val binding: FragmentInstallmentThankYouPageBinding by
    viewBinding { FragmentInstallmentThankYouPageBinding.bind(requireView()) }

    override fun getTabState(): MenuType {
        return MenuType.TITLE_ONLY
    }

    override fun getScreenTitle(): String {
        return getString(R.string.paywall_thyp_toolbar_title_fail)
    }

    /**
     * Scoped to the activity, so it carries the payment data from earlier screens of the flow, and
     * reset() clears it for all of them.
     */
    private val viewModel: PaymentViewModel by activityViewModel()

    override fun onNavigation(type: ScreenCategory): Boolean {
        return when (type) {

            ScreenCategory.BACK -> {
                true
            }

            else -> {
                // Any category but back pops this page and clears the activity-scoped payment
                // state before returning false; back returns true and leaves both as they are.
                this.popBackStackAndReset()
                viewModel.reset()
                false
            }
        }
    }

    override fun shouldShowBottomBar(): Boolean? {
        return true
    }

    override fun getToolbarAction(): Nothing? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thankYouPage.setup()
        binding.thankYouPage.setListener(object : ThankYouPageView.Listener {
            override fun onTransactionIdClick(transactionId: String) {

            }

            override fun onProfileClick() {
                homeActivity?.showTabDefault(HealthLinkType.PROFILE)
            }

            override fun onContinueClick() {
                // The view model is not reset on this path, so paymentData is still readable after
                // popping.
                this@InstallmentThankYouPageFragment.popBackStackAndReset()
                // Several items lead to the dashboard; a single health product opens the visits tab
                if (viewModel.paymentData.transactionItems.sizeOrZero() > 1) {
                    this@InstallmentThankYouPageFragment.pushFragment(DashboardTabFragment.newInstance())
                } else {
                    // Null or empty items give a size of zero and reach this branch; productCode
                    // is then null and is passed to isHealthProduct as is.
                    var productCode =
                        viewModel.paymentData.transactionItems?.firstOrNull()?.productCode
                    if (isHealthProduct(productCode)) {
                        this@InstallmentThankYouPageFragment.pushFragment(
                            HealthTabFragment.newInstance(
                                HealthTabType.VISITS
                            )

                        )
                    } else
                        this@InstallmentThankYouPageFragment.pushFragment(DashboardTabFragment.newInstance())
                }
            }

            override fun onTokenReceived(token: String, version: String) {

            }

        })
    }

}
