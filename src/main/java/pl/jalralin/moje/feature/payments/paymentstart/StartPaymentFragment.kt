/*
 * Starts a payment and routes whatever state the BLIK view model reports back. On view creation it
 * shows a full-screen loader and observes a state flow built from the payment data shared across
 * the activity. Error states pop the back stack and show a dialog, while process and web-view
 * states pop and then push the next screen. A bank list opens a chooser, and picking a bank stores
 * the choice in the shared data and starts observing again.
 */
package pl.jalralin.moje.feature.payments.paymentstart

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import blik.BlikViewModel
import choice.BankChooserConfig
import choice.BankChooserDialog
import choice.BankChooserListener
import ui.dialog.DialogConfig
import navigation.MenuType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentViewModel
import pl.jalralin.moje.feature.payments.paywall.interactor.PaywallInteractor.PaywallData
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.payments.paymentprocess.PaymentProcessFragment
import pl.jalralin.moje.feature.payments.paymentstart.model.MobileApplications
import pl.jalralin.moje.views.home.HomeBaseFragment
import screen.ScreenCategory
import screen.TitledScreen

class StartPaymentFragment :
    HomeBaseFragment(R.layout.fragment_empty),
    TitledScreen {

    // Scoped to the hosting activity
    private val paymentViewModel by activityViewModel<PaymentViewModel>()
    /**
     * Fragment-scoped, unlike the payment view model, so the payment data outlives this instance
     * while the BLIK model does not.
     */
    private val blikViewModel by viewModel<BlikViewModel>()

    private fun showBlikErrorDialog() {
        // The back stack is popped before the non-cancelable dialog appears, so closing the dialog
        // does not return to this loader screen.
        popBackStackAndReset()

        dialogController().show(
            context = context,
            config = DialogConfig(
                iconDrawableId = R.drawable.ic_exclamation_red,
                title = getString(R.string.paywall_payment_error_general_dialog_title),
                message = getString(R.string.paywall_payment_error_incorrect_blik_code_dialog_message),
                primaryButtonText = getString(R.string.close),
                isCancelable = false
            )
        )
    }

    private fun showNetworkErrorDialog() {
        popBackStackAndReset()

        dialogController().showNetworkError(context = context)
    }

    private fun showBankChooser(data: List<MobileApplications>) {
        // Only banks with both a key and a label can be offered
        val validBanks = data
            .filter {
                it.mobileAppKey != null &&
                    it.mobileAppLabel != null
            }
            .associate { it.mobileAppKey!! to it.mobileAppLabel!! }

        val dialog = BankChooserDialog.create(
            config = BankChooserConfig(
                iconRes = R.drawable.icon_info,
                title = getString(R.string.paywall_blik_without_code_choose_bank),
                options = validBanks
            )
        )

        dialog.show(childFragmentManager, "choose_dialog_start_payment_fragment_tag")
        dialog.setListener(
            object : BankChooserListener {
                override fun onOptionChosen(chosenOption: String) {
                    // The choice must be written into the shared payment data first, because the
                    // next call reads that data to build a new state flow.
                    paymentViewModel.getPaymentData().setSelected(chosenOption)
                    observePaymentState()
                }

                override fun onCancelled() {
                    // The bundle is empty; the request key alone tells the listening parent that
                    // bank choice was cancelled.
                    setFragmentResult("blik_multiple_banks_cancel_result_request_key", Bundle())
                    popBackStackAndReset()
                }
            })
    }

    private fun openWebView(paymentUrl: String) {
        popBackStackAndReset()

        pushFragment(PaymentWebViewFragment.createInstance(paymentUrl))
    }

    private fun observePaymentState() {
        showFullScreenLoader(getString(R.string.paywall_payment_processing), R.color.white)

        // Each call builds a fresh flow from the payment data as it stands now, including any bank
        // selected since the last call.
        val paymentDataFlow = blikViewModel.getPaymentState(paymentViewModel.getPaymentData())

        paymentDataFlow.observeNotNullCopy(viewLifecycleOwner) { paymentData ->
            when (paymentData) {
                is PaywallData.State.NetworkError -> showNetworkErrorDialog()

                is PaywallData.State.BlikError -> showBlikErrorDialog()

                is PaywallData.State.OpenProcess -> openPaymentProcess()

                is PaywallData.State.OpenWebView -> openWebView(paymentData.url)

                is PaywallData.State.BanksLoaded -> showBankChooser(paymentData.banks)
            }
        }
    }

    private fun openPaymentProcess() {
        popBackStackAndReset()

        pushFragment(PaymentProcessFragment.createInstance())
    }

    /**
     * The bottom bar is hidden for the whole payment flow.
     */
    override fun shouldShowBottomBar(): Boolean? = false

    override fun getMenuItemId(): Void? = null

    override fun getTabState(): MenuType = MenuType.TITLE_ONLY

    override fun getScreenTitle(): String = getString(R.string.paywall_screen_title)

    /**
     * Always returning true accepts every navigation request while a payment is starting.
     */
    override fun onNavigation(screenCategory: ScreenCategory): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observePaymentState()
    }

    companion object {

        fun createInstance(): StartPaymentFragment {
            return StartPaymentFragment()
        }
    }
}
