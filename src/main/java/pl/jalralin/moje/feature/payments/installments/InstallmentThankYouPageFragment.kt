/*
 * Shows the result screen after an installment payment, with a title-only toolbar and a loader
 * flag set to true. The screen reads and clears payment state held in a PaymentViewModel scoped to
 * the host activity. That view model is shared with other screens of the same activity. Button
 * callbacks from ThankYouPageView either open the profile link tab or leave this screen for a tab
 * picked from the paid items.
 */
package pl.jalralin.moje.feature.payments.installments

import android.os.Bundle
import android.view.View

import screen.ScreenCategory
import screen.TitledScreen

import app.navigation3.Screen

import app.util3.sizeOrZero

import health.tabs.HealthTabType

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import paywall.analytics2.isHealthProduct

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentInstallmentThankYouPageBinding
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView
import zenritro.HealthTabFragment
import app.fragment.base.BaseDashboardFragment
import dashboard.DashboardTabFragment

import pt.PaymentViewModel

import navigation.MenuType

import unnamed.viewBinding

class InstallmentThankYouPageFragment :
    BaseDashboardFragment(R.layout.fragment_installment_thank_you_page),
    TitledScreen {
    companion object {
        fun create(): InstallmentThankYouPageFragment =
            InstallmentThankYouPageFragment()
    }

    /**
     * Binds lazily through requireView(), so it may only be read while the fragment's view exists,
     * from onViewCreated onward.
     */
    private val binding: FragmentInstallmentThankYouPageBinding by
    viewBinding { FragmentInstallmentThankYouPageBinding.bind(requireView()) }

    override fun getScreenState(): MenuType {
        return MenuType.TITLE_ONLY
    }

    override fun getTitle(): String {
        return getString(R.string.paywall_thyp_toolbar_title_fail)
    }

    /**
     * Activity-scoped, so it holds the payment data written by earlier screens, and reset() clears
     * it for every screen of the activity.
     */
    private val viewModel: PaymentViewModel by activityViewModel()

    /**
     * BACK returns true without leaving. Any other category first pops this screen, then resets
     * the shared payment state and returns false.
     */
    override fun onNavigation(type: ScreenCategory): Boolean {
        return when (type) {

            ScreenCategory.BACK -> {
                true
            }

            else -> {
                this.popBackStack()
                viewModel.reset()
                false
            }
        }
    }

    override fun shouldShowLoader(): Boolean? {
        return true
    }

    override fun getSelectedItemId(): Nothing? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thankYouPage.showDefaultState()
        binding.thankYouPage.setListener(object : ThankYouPageView.Listener {
            override fun onPaymentRetry(transactionId: String) {

            }

            override fun onSavePaymentFailRetry() {
                // The safe call means nothing opens when dashboardActivity is null.
                dashboardActivity?.openLinkTab(Screen.PROFILE)
            }

            override fun onDashboardClick() {
                this@InstallmentThankYouPageFragment.popBackStack()
                // Several items lead to the dashboard; a single health product opens the visits tab
                if (viewModel.paymentData.transactionItems.sizeOrZero() > 1) {
                    this@InstallmentThankYouPageFragment.openFragment(DashboardTabFragment.newInstance())
                } else {
                    // sizeOrZero treats a null list as 0, so both a null and an empty list reach
                    // this branch with a null code. With two or more items, the dashboard opens
                    // whatever the product codes are.
                    var productCode =
                        viewModel.paymentData.transactionItems?.firstOrNull()?.productCode
                    if (isHealthProduct(productCode)) {
                        this@InstallmentThankYouPageFragment.openFragment(
                            HealthTabFragment.newInstance(
                                HealthTabType.VISITS
                            )

                        )
                    } else
                        this@InstallmentThankYouPageFragment.openFragment(DashboardTabFragment.newInstance())
                }
            }

            override fun onPolicyPrintoutRequested(offerToken: String, draftNumber: String) {

            }

        })
    }

}
