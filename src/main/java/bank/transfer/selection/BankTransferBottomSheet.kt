/*
 * A bottom sheet that lets the user pick one bank from a grid, shows the chosen bank's agreement
 * text, and, on the pay tap, checks the amount through a view model before closing. The arguments
 * bundle built by newInstance supplies the bottom-bar state, the bank list and an initial bank id.
 * The current selection lives only in the adapter items' isSelected flags; selectedBankId just
 * seeds it and carries it across recreation. The outcome goes back as a fragment result holding
 * the chosen PaymentMethod and a startPayment flag, and resultSent stops onDismiss from sending a
 * second result after finishWith.
 */
package bank.transfer.selection

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import app.paywall.banktransfer.BankTransferListItem
import app.paywall.banktransfer.BankTransferRenderer
import button.ButtonState
import app.ui.ext.expandBottomSheet
import app.ui.ext.removeUnderlines
import paywallresources.Dimens
import app.util3.observeNotNullCopy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.analytics.PaywallAnalytics
import formatting.format
import paywall3.PaywallViewModel
import tormetor.PaywallTransactionsInteractor
import tormetor.PaywallTransactionsViewModel
import pl.jalralin.moje.feature.paywall.databinding.DialogBankTransferBottomSheetBinding
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.GridItemDecoration
import ui.dialog.DialogHelper

class BankTransferBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DialogBankTransferBottomSheetBinding

    /**
     * Stays null when the arguments are unusable, so currentBanks and findSelectedBank then yield
     * empty and null.
     */
    private var adapter: RendererAdapter? = null

    private lateinit var bottomViewState: PaywallBottomView.ViewState
    private lateinit var banksData: List<PaymentMethod>
    /**
     * Only the id to select when the list is first shown; after that, read the selection from the
     * items.
     */
    private var selectedBankId: String? = null
    private var resultSent = false

    /**
     * Scoped to this fragment, while paymentSessionViewModel is shared with the activity, so the
     * method stored in selectBank is visible to the host.
     */
    private val bankTransferViewModel: PaywallTransactionsViewModel by viewModel()
    private val paymentSessionViewModel: PaywallViewModel by activityViewModel()

    private val loadingDialog: DialogHelper by inject()
    private val analytics: PaywallAnalytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBankTransferBottomSheetBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandBottomSheet()

        arguments?.run {
            // API 33 and later use the typed getter; older versions read an untyped Parcelable and
            // cast it, giving null on a type mismatch.
            val bottomViewState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(EXTRA_BOTTOM_VIEW_STATE, PaywallBottomView.ViewState::class.java)
            } else {
                @Suppress("DEPRECATION")
                val parcelable = getParcelable<Parcelable>(EXTRA_BOTTOM_VIEW_STATE)
                parcelable as? PaywallBottomView.ViewState
            }

            if (bottomViewState != null) {
                this@BankTransferBottomSheet.bottomViewState = bottomViewState

                // A missing list becomes empty and leads to finishSelection below.
                banksData = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableArrayList(EXTRA_BANKS_DATA, PaymentMethod::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayList<PaymentMethod>(EXTRA_BANKS_DATA)
                    }
                }?.toList() ?: emptyList()

                // Saved state wins whenever it holds the key, even with a null value, so a
                // selection cleared or made before recreation is not replaced by the argument's
                // id.
                selectedBankId = if (savedInstanceState != null &&
                    savedInstanceState.containsKey(EXTRA_INITIAL_SELECTION_BANK_ID)
                ) {
                    savedInstanceState.getString(EXTRA_INITIAL_SELECTION_BANK_ID, null)
                } else {
                    arguments?.getString(EXTRA_INITIAL_SELECTION_BANK_ID, null)
                }

                if (banksData.isEmpty()) {
                    finishSelection()
                } else {
                    setupView()
                }
            } else {
                finishSelection()
            }
        } ?: run {
            finishSelection()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val selectedBank = findSelectedBank()
        // Falls back to selectedBankId when no item is selected, such as when the saved id matched
        // no bank.
        outState.putString(EXTRA_INITIAL_SELECTION_BANK_ID, selectedBank?.model?.id ?: selectedBankId)
    }

    /**
     * Every dismissal not already reported by finishWith, including back press, swipe or an
     * outside tap, reports the current selection with startPayment false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!resultSent) sendResult(false)
    }

    private fun setupView() {
        binding.bottomView.setupViewState(bottomViewState)
        // Keeps an existing adapter if setupView runs again on this instance.
        adapter = adapter ?: createAdapter()

        val gridDayPaddingStart = resources.getDimensionPixelSize(Dimens.PADDING_START)
        val gridDayPaddingEnd = resources.getDimensionPixelSize(Dimens.PADDING_END)
        val gridWidth = resources.displayMetrics.widthPixels - gridDayPaddingStart - gridDayPaddingEnd
        val gridDayCellSize = resources.getDimensionPixelSize(Dimens.ITEM_WIDTH)
        // For example, a 1080 px screen with 48 px padding on each side leaves 984 px; with 300 px
        // cells floor(3.28) gives 3 columns.
        val spanCount = kotlin.math.floor(gridWidth.toDouble() / gridDayCellSize).toInt()

        binding.paymentList.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.paymentList.adapter = adapter
        binding.paymentList.addItemDecoration(GridItemDecoration(spanCount, gridDayCellSize, gridWidth))

        // Every item starts unselected; the initial id is applied afterwards through selectBank so
        // the agreements, the button and the shared state update too.
        adapter?.updateList(banksData.map { BankTransferListItem(it, isSelected = false) })

        // Disables the pay button until a bank is selected.
        updatePayButtonState()

        // An id that matches no bank in the list leaves nothing selected and the button disabled.
        selectedBankId?.let { bankId ->
            findBankById(bankId)?.run { selectBank(this) }
        }

        with(binding) {
            bottomView.setPayButtonListener {
                analytics.logPaymentEvent(
                    "add_payment_info",
                    paymentSessionViewModel.paywallSavedState.paywallAnalyticsData,
                    paymentSessionViewModel.paywallSavedState.transactionItems,
                )

                startPaymentRequest()
            }
        }
    }

    private fun createAdapter(): RendererAdapter = RendererAdapter().apply {
        // The renderer calls selectBank when a bank cell is tapped.
        registerRenderer(BankTransferRenderer(requireContext(), ::selectBank))
    }

    private fun findBankById(bankId: String): BankTransferListItem? {
        return currentBanks().firstOrNull { it.model.id == bankId }
    }

    private fun currentBanks(): List<BankTransferListItem> {
        return adapter?.items?.mapNotNull { it as? BankTransferListItem } ?: emptyList()
    }

    private fun findSelectedBank(): BankTransferListItem? {
        return currentBanks().find { it.isSelected }
    }

    /**
     * Tapping the selected bank again does nothing, so a selection can be changed but never
     * cleared. The previous item is unflagged and redrawn before the new one is flagged, keeping
     * at most one item selected.
     */
    private fun selectBank(selectedItem: BankTransferListItem) {
        if (selectedItem.isSelected) {
            return
        }

        findSelectedBank()?.run {
            isSelected = false
            adapter?.notifyItemChanged(currentBanks().indexOf(this))
        }
        selectedItem.isSelected = true
        refreshItem(selectedItem)
        updateAgreements(selectedItem)
        updatePayButtonState()
        paymentSessionViewModel.paywallSavedState.setPaymentTypeAndMethod(
            PaymentMethodAppType.BANK_TRANSFER,
            selectedItem.model
        )
    }

    private fun updatePayButtonState() {
        // Enabled exactly when some item is flagged as selected.
        val bottomViewState = if (hasSelectedBank()) ButtonState.ENABLED else ButtonState.DISABLED
        binding.bottomView.setButtonState(bottomViewState)
    }

    private fun hasSelectedBank(): Boolean {
        return currentBanks().any { it.isSelected }
    }

    private fun refreshItem(item: BankTransferListItem) {
        val position = adapter?.items?.indexOf(item) ?: return
        adapter?.notifyItemChanged(position)
    }

    private fun updateAgreements(bankItem: BankTransferListItem) {
        // Entries without content are dropped and the rest are joined with HTML line breaks, so
        // contents "A" and "B" become "A<br>B"; no agreements or only null contents hide the text
        // view.
        val agreements = bankItem.model.agreements
            ?.mapNotNull { it.content }
            ?.joinToString("<br>")

        if (agreements.isNullOrBlank()) {
            binding.agreementsTextView.isVisible = false
        } else {
            // Scroll to the last bank when the agreements text is about to appear below the list
            if (!binding.agreementsTextView.isVisible) {
                // Runs only when the text goes from hidden to shown, not when switching between
                // banks that both have agreements.
                binding.paymentList.scrollToPosition(currentBanks().size - 1)
            }

            binding.agreementsTextView.run {
                // A flags value of 0 is the legacy HTML mode; LinkMovementMethod below makes the
                // links tappable.
                text = HtmlCompat.fromHtml(agreements, 0)
                removeUnderlines()
                movementMethod = LinkMovementMethod.getInstance()
                isVisible = true
            }
        }
    }

    private fun startPaymentRequest() {
        // Shows loading while the sum request runs.
        binding.bottomView.setButtonState(ButtonState.LOADING)
        bankTransferViewModel.getPaywallSumLiveData(
            binding.bottomView.viewState.amount,
            paymentSessionViewModel.paywallSavedState
        ).observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is PaywallTransactionsInteractor.TransactionsSumState.AmountMismatch -> {
                    loadingDialog.showRetryDialog(context)
                    // Shows the amount from the response so the next tap sends that amount instead
                    // of the rejected one.
                    state.response.paymentAmount.let { info ->
                        val formattedPrice = info.format()
                        binding.bottomView.setAmount(
                            amount = info.value,
                            amountFormatted = formattedPrice
                        )
                    }
                    binding.bottomView.setButtonState(ButtonState.ENABLED)
                }
                is PaywallTransactionsInteractor.TransactionsSumState.Success -> {
                    // Sends the selection with startPayment true and dismisses the sheet.
                    finishWith(true)
                }
                else -> {
                    loadingDialog.showRetryDialog(context)
                }
            }

            // Runs after every state, so the button leaves the loading state in each branch.
            binding.bottomView.setButtonState(ButtonState.ENABLED)
        }
    }

    //region RESULT
    private fun finishSelection() {
        // Called when the arguments are unusable, before any adapter exists, so the result carries
        // no bank; the retry dialog uses the activity because this sheet is being dismissed.
        finishWith(false)
        loadingDialog.showRetryDialog(activity)
    }

    private fun finishWith(startPayment: Boolean) {
        // Set before dismiss, which triggers onDismiss, so that callback does not send a second
        // result.
        resultSent = true
        sendResult(startPayment)
        dismiss()
    }

    private fun sendResult(startPayment: Boolean) {
        val result = Bundle().apply {
            // Null when no bank is selected.
            putParcelable(EXTRA_BANK_DATA, findSelectedBank()?.model)
            putBoolean(EXTRA_START_PAYMENT, startPayment)
        }
        // Delivered to whoever listens for RESULT_KEY on this fragment's parent fragment manager.
        setFragmentResult(RESULT_KEY, result)
    }
    //endregion

    companion object Factory {
        private const val EXTRA_BOTTOM_VIEW_STATE = "bottom_view_state_extra_key"
        private const val EXTRA_BANKS_DATA = "banks_data_extra_key"
        private const val EXTRA_INITIAL_SELECTION_BANK_ID = "initial_selection_bank_id_extra_key"
        private const val EXTRA_BANK_DATA = "bank_data_extra_key"
        private const val EXTRA_START_PAYMENT = "start_payment_extra_key"
        private const val RESULT_KEY = "bank_transfer_selection_result_key"

        fun newInstance(
            bottomViewState: PaywallBottomView.ViewState,
            bankData: List<PaymentMethod>,
            selectedBankId: String?,
        ) = BankTransferBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_BOTTOM_VIEW_STATE, bottomViewState)
                // Copied into an ArrayList because the bundle stores parcelable lists only as
                // ArrayList.
                putParcelableArrayList(EXTRA_BANKS_DATA, ArrayList(bankData))
                putString(EXTRA_INITIAL_SELECTION_BANK_ID, selectedBankId)
            }
        }
    }
}
