/*
 * Starts a payment from the saved paywall state and routes the outcome. loadPaymentState shows the
 * loader and observes the state produced by this fragment's view model. handleState maps each
 * PaymentStartState to one of four things: leaving with an error dialog, returning to the initial
 * destination, opening the payment web view, or showing a bank chooser. Choosing a bank writes its
 * key into the shared saved state and runs the load again, so the next request carries that key.
 */
package pl.jalralin.moje.feature.paywall.paymentstart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.choosedialog.ChooseDialogArguments
import app.choosedialog.ChooseOptionDialogFragment
import app.choosedialog.ChooseOptionListener
import resources.ButtonColors
import resources.ButtonDrawables
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.base.PaywallBaseFragment
import paywallresources.PaywallLayoutIds
import paywallresources.PaywallStrings
import paywallresources.PaywallViewIds
import paywall2.PaywallViewModel
import pl.jalralin.moje.feature.paywall.databinding.FragmentStartPaymentBinding
import pl.jalralin.moje.feature.paywall.initial.InitialActions
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor.PaymentStartState
import pl.jalralin.moje.network.model.payment.MobileApplications
import ui.dialog.DialogHelper

class StartPaymentFragment : PaywallBaseFragment(PaywallLayoutIds.startPaymentLayout) {

    // Private functions
    private fun hideLoader() {
        // Despite its name, this leaves the screen through popOrFinish instead of hiding the
        // progress view.
        popOrFinish()
    }

    private fun startPaymentFlow() {
        loadPaymentState()
    }

    private fun showErrorDialog() {
        popOrFinish()
        val title = getString(PaywallStrings.blikErrorTitle)
        val message = getString(PaywallStrings.blikErrorMessage)
        dialogs.showMessageDialog(context, title, message)
    }

    private fun showNetworkError() {
        popOrFinish()
        dialogs.showRetryDialog(context)
    }

    // Private properties
    private val binding by FragmentViewBindingDelegate(FragmentStartPaymentBinding::class.java, this)
    private val dialogs by inject<DialogHelper>()
    private val viewModel by viewModel<PaywallViewModel>()
    /**
     * Alias for the paywall view model from the base class, whose saved state the web view screen
     * also reads; it is separate from the viewModel above.
     */
    private val paymentHost get() = paywallViewModel

    // Private functions
    private fun showBankChooser(mobileApplications: List<MobileApplications>) {
        // Entries lacking a key or a label are dropped, which is what makes the non-null
        // assertions hold. On duplicate keys, associate keeps the last entry, so a→A followed by
        // a→C gives the single option a→C.
        val applications = mobileApplications
            .filter { it.mobileAppKey != null && it.mobileAppLabel != null }
            .associate { it.mobileAppKey!! to it.mobileAppLabel!! }

        val dialog = ChooseOptionDialogFragment.newInstance(
            ChooseDialogArguments(
                iconDrawableId = ButtonDrawables.paymentIcon,
                message = getString(PaywallStrings.bankChooserTitle),
                options = HashMap(applications)
            )
        )
        dialog.show(childFragmentManager, "choose_dialog_start_payment_fragment_tag")

        dialog.setListener(object : ChooseOptionListener {
            override fun onOptionChosen(chosenOption: String) {
                val state = paymentHost.paywallSavedState
                state.setBlikMobileAppKey(chosenOption)
                startPaymentFlow()
            }

            override fun onCancelled() {
                // Tells the parent, under a fixed request key with an empty bundle, that the bank
                // choice was cancelled, before leaving the screen.
                this@StartPaymentFragment.setFragmentResult(
                    "blik_multiple_banks_cancel_result_request_key",
                    Bundle()
                )
                hideLoader()
            }
        })
    }

    private fun navigateToRedirect(redirectUrl: String) {
        // Pops back to the initial destination first so the web view opens directly above it, with
        // the redirect address as its start page.
        popBackStack(PaywallViewIds.initialDestinationId)
        navigateDirections(InitialActions.openPaymentWebView(redirectUrl))
    }

    private fun showProgress() {
        val progressLoader = binding.progressLoader
        progressLoader.bgColorRes = ButtonColors.loaderBackgroundColor
        progressLoader.titleText = getString(PaywallStrings.loaderTitle)
        progressLoader.visibility = View.VISIBLE
    }

    private fun loadPaymentState() {
        showProgress()
        viewModel
            .observePaywallState(paywallViewModel.paywallSavedState)
            .observeNotNullCopy(viewLifecycleOwner, ::handleState)
    }

    /**
     * Every outcome except BlikMultipleBanks leaves this screen; that one keeps the loader visible
     * behind the chooser dialog.
     */
    private fun handleState(state: PaymentStartState) {
        when (state) {
            is PaymentStartState.Error -> showNetworkError()
            is PaymentStartState.BlikIncorrectCode -> showErrorDialog()
            is PaymentStartState.Success -> navigateBackToInitial()
            is PaymentStartState.SuccessWebView -> navigateToRedirect(state.redirectUrl)
            is PaymentStartState.BlikMultipleBanks -> showBankChooser(state.mobileAppList)
        }
    }

    private fun navigateBackToInitial() {
        popBackStack(PaywallViewIds.initialDestinationId)
        navigateDirections(InitialActions.goNext())
    }

    // Overriden functions
    override fun onResume() {
        super.onResume()
        updateTitle(getString(PaywallStrings.fragmentTitle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts as soon as the view exists, with no user action before the first
        // request.
        loadPaymentState()
    }

    companion object
}
