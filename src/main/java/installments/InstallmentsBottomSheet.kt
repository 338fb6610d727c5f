/*
 * Shows a bottom sheet that lists the installment payment methods passed in its arguments, lets
 * the user pick one, and reports the outcome to the caller through a fragment result.
 * onViewCreated reads the bottom view state and the method list from the arguments. If either is
 * missing, the sheet dismisses with a false result and shows an error dialog; otherwise setupViews
 * fills the list and wires the pay button. A click on an unselected row moves the selection flag,
 * redraws the affected rows and the pay button, and stores the choice in the activity-scoped
 * paywall saved state. Pressing pay logs an analytics event and asks the transactions view model
 * to check the sum, and only a Success state dismisses with a true result.
 */
package installments

import paywall.analytics.PaywallAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import button.ButtonState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.dialog.DialogHelper
import app.payment.installment.InstallmentListItem
import app.payment.installment.PaymentMethodRenderer
import list.ListItem
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall3.PaywallViewModel
import tormetor.PaywallTransactionsInteractor
import tormetor.PaywallTransactionsViewModel
import pl.jalralin.moje.feature.paywall.databinding.DialogSavedCardsBottomSheetBinding
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import formatting.format
import payment.list.SavedPaymentItem
import app.ui.ext.expandBottomSheet

internal class InstallmentsBottomSheet : BottomSheetDialogFragment() {
    companion object {
        private const val BOTTOM_VIEW_STATE_EXTRA = "bottom_view_state_extra_key"
        private const val INSTALLMENTS_EXTRA = "installments_extra_key"
        /**
         * Request key under which sendResult posts its bundle; the caller reads the
         * RESULT_START_PAYMENT boolean from it, which is true only after a Success sum state.
         */
        const val RESULT_KEY = "installments_result_request_key"
        const val RESULT_START_PAYMENT = "start_payment_result_key"

        /**
         * Both inputs go into the arguments bundle so the fragment can read them back after
         * re-creation; the list is copied into an ArrayList because putParcelableArrayList takes
         * that type.
         */
        fun newInstance(
            bottomViewState: PaywallBottomView.ViewState,
            installments: List<PaymentMethod>,
        ): InstallmentsBottomSheet =
            InstallmentsBottomSheet().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(BOTTOM_VIEW_STATE_EXTRA, bottomViewState)
                        putParcelableArrayList(
                            INSTALLMENTS_EXTRA,
                            ArrayList(installments),
                        )
                    }
            }
    }

    private lateinit var binding: DialogSavedCardsBottomSheetBinding
    private val loader: DialogHelper by inject()
    private val analytics: PaywallAnalytics by inject()
    private lateinit var bottomViewState: PaywallBottomView.ViewState
    private val paywallViewModel: PaywallTransactionsViewModel by viewModel()
    private val paymentViewModel: PaywallViewModel by activityViewModel()
    /**
     * Created once in setupViews; until then getInstallmentItems returns an empty list and
     * findSelectedCardItem returns null.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Set in onViewCreated and only used by setupViews after the emptiness check has passed.
     */
    private lateinit var installmentsData: List<PaymentMethod>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogSavedCardsBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        arguments?.let {
            // On API 33 and above the typed getParcelable is used; older versions use the untyped
            // overload with a safe cast, so a value of the wrong type becomes null and leads to
            // showError.
            val bottomViewStateArg =
                if (android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.TIRAMISU
                ) {
                    it.getParcelable(
                        BOTTOM_VIEW_STATE_EXTRA,
                        PaywallBottomView.ViewState::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(BOTTOM_VIEW_STATE_EXTRA) as? PaywallBottomView.ViewState
                }
            // A missing bundle or a missing state returns through showError before the list is
            // read, so setupViews never runs with bottomViewState uninitialised.
            bottomViewStateArg?.let { value ->
                bottomViewState = value
            } ?: return showError()
        } ?: return showError()

        installmentsData =
            arguments?.let {
                @Suppress("DEPRECATION")
                val list =
                    if (android.os.Build.VERSION.SDK_INT >=
                        android.os.Build.VERSION_CODES.TIRAMISU
                    ) {
                        it.getParcelableArrayList(
                            INSTALLMENTS_EXTRA,
                            PaymentMethod::class.java,
                        )
                    } else {
                        it.getParcelableArrayList<PaymentMethod>(INSTALLMENTS_EXTRA)
                    }
                list
            }.orEmpty().toList()
        // A missing key and a list with zero elements both end up here as an empty list and are
        // treated as an error.
        if (installmentsData.isEmpty()) {
            return showError()
        } else {
            setupViews()
        }
    }

    private fun createAdapter(): RendererAdapter =
        RendererAdapter().apply {
            registerRenderer(
                PaymentMethodRenderer(requireContext(), ::handleInstallmentClick),
            )
        }

    private fun showError() {
        // The false result is posted and the sheet dismissed before the error dialog is shown on
        // the host activity.
        finishWithResult(false)
        loader.showErrorDialog(activity)
    }

    private fun finishWithResult(result: Boolean) {
        sendResult(result)
        dismiss()
    }

    private fun getInstallmentItems(): List<InstallmentListItem> =
        adapter?.items?.filterIsInstance<InstallmentListItem>().orEmpty()

    private fun findSelectedCardItem(): SavedPaymentItem? =
        adapter?.items?.find {
            it is InstallmentListItem && it.isSelected
        } as? SavedPaymentItem

    private fun handleInstallmentClick(selectedItem: InstallmentListItem) {
        // Clicking the row that is already selected does nothing, so the saved state is not
        // written again.
        if (selectedItem.isSelected) return
        // Any previously flagged row is cleared and redrawn before the new row is flagged, which
        // keeps one selection at a time.
        findSelectedCardItem()?.let { nonNullItem ->
            nonNullItem.isSelected = false
            updateItem(nonNullItem)
        }
        selectedItem.isSelected = true
        updateItem(selectedItem)
        updatePayButton()
        // The choice is written to the activity-scoped saved state, which the pay flow passes to
        // getPaywallSumLiveData.
        paymentViewModel.paywallSavedState.setPaymentTypeAndMethod(
            PaymentMethodAppType.INSTALLMENT,
            selectedItem.model,
        )
    }

    private fun onPayButtonClicked() {
        analytics.logPaymentEvent(
            "add_payment_info",
            paymentViewModel.paywallSavedState.paywallAnalyticsData,
            paymentViewModel.paywallSavedState.transactionItems,
        )
        startPayment()
    }

    private fun startPayment() {
        // The button shows LOADING while the sum check runs; the line after the when resets it to
        // ENABLED for every state.
        binding.bottomView.setButtonState(ButtonState.LOADING)
        paywallViewModel
            .getPaywallSumLiveData(
                binding.bottomView.viewState.amount,
                paymentViewModel.paywallSavedState,
            ).observeNotNullCopy(viewLifecycleOwner) { state ->
                when (state) {
                    is PaywallTransactionsInteractor.TransactionsSumState.AmountMismatch -> {
                        // On a mismatch the bottom view is updated with the amount from the
                        // response and its formatted text, so the user sees the corrected sum
                        // before retrying.
                        loader.showErrorDialog(context)
                        with(state.response) {
                            paymentAmount
                                .format()
                                .apply {
                                    binding.bottomView.setAmount(paymentAmount.value, this)
                                }
                        }
                        binding.bottomView.setButtonState(ButtonState.ENABLED)
                    }
                    is PaywallTransactionsInteractor.TransactionsSumState.Success -> {
                        // Posts true and dismisses the sheet, which signals the caller to start
                        // the payment.
                        finishWithResult(true)
                    }
                    else -> {
                        loader.showErrorDialog(context)
                    }
                }
                binding.bottomView.setButtonState(ButtonState.ENABLED)
            }
    }

    private fun setupViews() {
        binding.apply {
            bottomView.setupViewState(bottomViewState)
            // An existing adapter is reused rather than rebuilt when setupViews runs again.
            if (adapter == null) adapter = createAdapter()
            cardsList.adapter = adapter
            // Each method becomes one row. The second argument is true only when the list has
            // exactly one entry: a list of one gives InstallmentListItem(m, true), and a list of
            // three gives false for every row.
            adapter?.setList(installmentsData.map { InstallmentListItem(it, installmentsData.size == 1) })
        }
        // The button is enabled only if some row is already flagged as selected.
        updatePayButton()

        // if there is single installment, automatically set it as a payment method
        if (installmentsData.size == 1) {
            paymentViewModel.paywallSavedState.setPaymentTypeAndMethod(
                PaymentMethodAppType.INSTALLMENT,
                installmentsData.first(),
            )
        }

        binding.bottomView.setPayButtonListener(::onPayButtonClicked)
    }

    private fun updateItem(itemModel: ListItem) {
        adapter?.apply {
            // The row is located by equality in the adapter's list, and only that position is
            // redrawn.
            val index = items.indexOf(itemModel)
            notifyItemChanged(index)
        }
    }

    private fun sendResult(result: Boolean) {
        val bundle =
            Bundle().apply {
                putBoolean(RESULT_START_PAYMENT, result)
            }
        // The bundle carries only the boolean under RESULT_START_PAYMENT.
        setFragmentResult(RESULT_KEY, bundle)
    }

    private fun hasSelectedItem(): Boolean {
        val items = getInstallmentItems()
        if (items.isEmpty()) return false
        // The result is false when there are no installment rows or none of them is selected.
        return items.any { it.isSelected }
    }

    private fun updatePayButton() {
        val buttonState =
            if (hasSelectedItem()) {
                ButtonState.ENABLED
            } else {
                ButtonState.DISABLED
            }
        binding.bottomView.setButtonState(buttonState)
    }
}
