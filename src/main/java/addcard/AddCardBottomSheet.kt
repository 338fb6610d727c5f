/*
 * A bottom sheet that shows a payment summary and reports back to its caller whether to start
 * payment and with which gateway id. newInstance puts a PaywallBottomView.ViewState into the
 * arguments, and onViewCreated reads it back to set up the bottom view. A pay tap logs an
 * analytics event and asks PaywallTransactionsViewModel to check the amount against
 * paymentViewModel.paywallSavedState. handleState then either dismisses with a fragment result or
 * shows an error. Every exit goes through finishWithResult, which sends the result before
 * dismissing.
 */
package addcard

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import formatting.format
import app.ui.ext.expandBottomSheet
import app.util3.observeNotNullCopy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall3.PaywallViewModel
import paywall.analytics.PaywallAnalytics
import tormetor.PaywallTransactionsViewModel
import tormetor.PaywallTransactionsInteractor.TransactionsSumState
import pl.jalralin.moje.feature.paywall.databinding.DialogAddCardBottomSheetBinding
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView
import button.ButtonState
import ui.dialog.DialogHelper

class AddCardBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DialogAddCardBottomSheetBinding

    /**
     * This is set only when the arguments hold a ViewState, and setupBottomView is called only
     * after that.
     */
    private lateinit var bottomViewState: PaywallBottomView.ViewState

    private val gatewayService: DialogHelper by inject()
    private val analyticsService: PaywallAnalytics by inject()

    private val viewModel: PaywallTransactionsViewModel by viewModel()
    /**
     * This view model is shared with the host activity, so the saved paywall state comes from the
     * screen that opened this sheet.
     */
    private val paymentViewModel: PaywallViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAddCardBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        // From API 33 the typed getParcelable is used; on older versions the untyped call plus a
        // safe cast turns a value of the wrong type into null.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("bottom_view_state_extra_key", PaywallBottomView.ViewState::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("bottom_view_state_extra_key") as? PaywallBottomView.ViewState
            }
        }?.let {
            bottomViewState = it
            setupBottomView()
        } ?: run {
            // If the state is missing, the caller still gets a result with startPayment false
            // before the sheet closes, so it is never left waiting.
            finishWithResult(startPayment = false)
            gatewayService.showErrorMessage(context)
        }
    }

    private fun finishWithResult(startPayment: Boolean) {
        sendResultBundle(startPayment)
        dismiss()
    }

    private fun sendResultBundle(startPayment: Boolean) {
        // Gateway id depends on the state of the switch
        val gatewayResultKey =
            if (binding.switchButton.isChecked) 1503 else 1500
        // Whoever listens on the same request key reads both values. A cancelled sheet sends the
        // current switch choice too.
        val bundle = Bundle()
        bundle.putInt("gateway_id_result_key", gatewayResultKey)
        bundle.putBoolean("start_payment_result_key", startPayment)
        setFragmentResult("add_card_sheet_request_key", bundle)
    }

    private fun observeViewState() {
        // The button stays in LOADING until handleState receives a non-null state.
        binding.bottomView.setButtonState(ButtonState.LOADING)
        viewModel
            .getPaywallSumLiveData(binding.bottomView.viewState.amount, paymentViewModel.paywallSavedState)
            .observeNotNullCopy(viewLifecycleOwner, ::handleState)
    }

    /**
     * On AmountMismatch, the amount the server returned replaces the shown one, so a second tap
     * sends that amount. For example, if a total of 10 comes back as 12, the view shows 12.
     */
    private fun handleState(state: TransactionsSumState) {
        when (state) {
            is TransactionsSumState.AmountMismatch -> {
                gatewayService.showErrorMessage(context)
                val formattedAmount = state.response.paymentAmount.format()
                binding.bottomView.setAmount(state.response.paymentAmount.value, formattedAmount)
                binding.bottomView.setButtonState(ButtonState.ENABLED)
            }

            is TransactionsSumState.Success -> finishWithResult(startPayment = true)
            else -> gatewayService.showErrorMessage(context)
        }
        // This runs after every branch, including Success, so the button never stays in LOADING.
        binding.bottomView.setButtonState(ButtonState.ENABLED)
    }

    private fun setupBottomView() {
        binding.bottomView.setupViewState(bottomViewState)
        binding.bottomView.setButtonState(ButtonState.ENABLED)
        binding.bottomView.setPayButtonListener { onPayClicked() }
    }

    /**
     * The event is logged before the sum check, so it is recorded even when the check fails.
     */
    private fun onPayClicked() {
        analyticsService.logPaymentEvent(
            eventName = "add_payment_info",
            data = paymentViewModel.paywallSavedState.paywallAnalyticsData,
            items = paymentViewModel.paywallSavedState.transactionItems
        )
        observeViewState()
    }

    companion object {

        /**
         * The key must match the one read in onViewCreated, or the sheet closes at once with an
         * error.
         */
        fun newInstance(bottomViewState: PaywallBottomView.ViewState) = AddCardBottomSheet().apply {
            arguments = bundleOf("bottom_view_state_extra_key" to bottomViewState)
        }
    }

}
