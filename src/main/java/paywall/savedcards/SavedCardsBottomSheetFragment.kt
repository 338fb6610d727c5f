/*
 * Shows saved payment cards from the fragment arguments as a bottom sheet, lets the user select
 * one and reports back to the parent through a fragment result holding a single boolean.
 * onViewCreated reads the bottom view state and the card list, closes with a false result when
 * either is missing, then fills a RendererAdapter whose items carry the selection that the pay
 * button and submission read. Pressing pay logs analytics, stores the chosen card in the
 * activity-scoped PaywallViewModel and observes a sum check from PaywallTransactionsViewModel,
 * whose Success state dismisses with a true result. newInstance supplies the arguments; without
 * them the sheet closes at once.
 */
package paywall.savedcards

import paywall.analytics.PaywallAnalytics
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import button.ButtonState
import payment.list.SavedPaymentItem
import payment.list.SavedPaymentRenderer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.dialog.DialogHelper
import formatting.format
import list.ListItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall3.PaywallViewModel
import tormetor.PaywallTransactionsInteractor.TransactionsSumState
import tormetor.PaywallTransactionsViewModel
import pl.jalralin.moje.feature.paywall.databinding.DialogSavedCardsBottomSheetBinding
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView
import pl.jalralin.moje.network.model.payment.SavedPaymentMethod
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import app.ui.ext.expandBottomSheet
import app.util3.observeNotNullCopy

/**
 * BottomSheet z zapisanymi kartami.
 * Pozwala wybrać kartę i przejść do płatności.
 * Zamyka się z wynikiem do fragmentu nadrzędnego.
 */
internal class SavedCardsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: DialogSavedCardsBottomSheetBinding

    private val viewModel: PaywallTransactionsViewModel by viewModel()

    /**
     * Activity scope lets the saved paywall state written on submit outlive this sheet.
     */
    private val cardsViewModel: PaywallViewModel by activityViewModel()

    private val analytics: PaywallAnalytics by inject()

    private val dialogHelper: DialogHelper by inject()

    /**
     * Kept across view recreation: setupViews builds it only when null and then rebinds it to the
     * new list view.
     */
    private var cardsAdapter: RendererAdapter? = null

    /**
     * Both this and cardsData are set in onViewCreated before setupViews, which needs them.
     */
    private lateinit var bottomViewState: PaywallBottomView.ViewState
    private lateinit var cardsData: List<SavedPaymentMethod>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSavedCardsBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandBottomSheet()

        val args = arguments
        // API 33+ uses the typed getter; older versions use the deprecated one with a safe cast,
        // so a value of another type becomes null and closes the sheet.
        val initBottomState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args?.getParcelable(BOTTOM_VIEW_STATE_EXTRA_KEY, PaywallBottomView.ViewState::class.java)
        } else {
            @Suppress("DEPRECATION")
            args?.getParcelable<Parcelable>(BOTTOM_VIEW_STATE_EXTRA_KEY) as? PaywallBottomView.ViewState
        }

        if (initBottomState == null) {
            finishWithoutPayment()
            return
        }
        bottomViewState = initBottomState

        // Missing or empty card list closes the sheet without payment.
        val cards = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(SAVED_CARDS_EXTRA_KEY, SavedPaymentMethod::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<SavedPaymentMethod>(SAVED_CARDS_EXTRA_KEY)
        }
        // A null list becomes empty here, so both cases reach the same early exit.
        cardsData = cards?.toList().orEmpty()
        if (cardsData.isEmpty()) {
            finishWithoutPayment()
            return
        }

        setupViews()
    }

    private fun setupViews() {
        binding.bottomView.setupViewState(bottomViewState)
        if (cardsAdapter == null) {
            cardsAdapter = createAdapter()
        }
        binding.cardsList.adapter = cardsAdapter
        // isDefaultCard reads cardsData, so cardsData must already be assigned when the items are
        // built.
        cardsAdapter?.setList(cardsData.map { SavedPaymentItem(it, isDefaultCard(it)) })
        // Runs after the items exist, since the button state is derived from their selection.
        updatePayButtonState()
        binding.bottomView.setPayButtonListener { onPayClicked() }
    }

    private fun createAdapter() = RendererAdapter().apply {
        registerRenderer(SavedPaymentRenderer(requireContext()) { item -> handleCardClick(item) })
    }

    private fun onPayClicked() {
        // Logged before submitPayment, so the event is sent on every pay press even if the sum
        // check later fails.
        analytics.logPaymentEvent(
            eventName = "add_payment_info",
            data = cardsViewModel.paywallSavedState.paywallAnalyticsData,
            items = cardsViewModel.paywallSavedState.transactionItems,
        )
        submitPayment()
    }

    /**
     * Marks the given card as the only selected one and refreshes
     * the previously and newly selected rows.
     */
    private fun handleCardClick(target: SavedPaymentItem) {
        // A click on the already selected card changes nothing.
        if (target.isSelected) return
        // Clearing the previous selection first keeps at most one selected item.
        findSelectedItem()?.let {
            it.isSelected = false
            refreshItem(it)
        }
        target.isSelected = true
        refreshItem(target)
        updatePayButtonState()
    }

    /**
     * Looks up the item's position in the adapter's items and redraws only that row.
     */
    private fun refreshItem(item: ListItem) {
        cardsAdapter?.let { adapter ->
            adapter.notifyItemChanged(adapter.items?.indexOf(item) ?: -1)
        }
    }

    private fun submitPayment() {
        // Stores the chosen card, or null when none is selected, before the request that receives
        // paywallSavedState.
        cardsViewModel.paywallSavedState.setSavedPaymentMethod(findSelectedItem()?.model)
        // The button stays loading until the observed sum state arrives.
        binding.bottomView.setButtonState(ButtonState.LOADING)
        // Observation is bound to viewLifecycleOwner; each pay press starts a new observation.
        viewModel.getPaywallSumLiveData(
            paymentAmountValue = binding.bottomView.viewState.amount,
            paywallSavedState = cardsViewModel.paywallSavedState,
        ).observeNotNullCopy(viewLifecycleOwner) { handleViewState(it) }
    }

    private fun handleViewState(state: TransactionsSumState) {
        when (state) {
            is TransactionsSumState.Success -> setResultAndDismiss(true)
            is TransactionsSumState.AmountMismatch -> {
                dialogHelper.showRetryDialog(context)
                val paymentAmount = state.response.paymentAmount
                val amountText = paymentAmount.format()
                binding.bottomView.setAmount(paymentAmount.value, amountText)
                binding.bottomView.setButtonState(ButtonState.ENABLED)
            }
            else -> dialogHelper.showRetryDialog(context)
        }
        // Runs after every branch, so the button leaves the loading state whatever the outcome.
        binding.bottomView.setButtonState(ButtonState.ENABLED)
    }

    private fun hasSelectedCard() = getCardItems().any { it.isSelected }

    /**
     * With one card it is always flagged; with cards A(default=true) and B(default=null) only A is
     * flagged; with two or more defaults none is.
     */
    private fun isDefaultCard(card: SavedPaymentMethod) = when {
        cardsData.size == 1 -> true
        cardsData.count { it.defaultMethod == true } > 1 -> false
        else -> card.defaultMethod == true
    }

    private fun updatePayButtonState() {
        binding.bottomView.setButtonState(
            if (hasSelectedCard()) ButtonState.ENABLED else ButtonState.DISABLED
        )
    }

    /**
     * Returns the first selected item, or null when nothing is selected.
     */
    private fun findSelectedItem(): SavedPaymentItem? = getCardItems().firstOrNull { it.isSelected }

    /**
     * Keeps only SavedPaymentItem entries and is empty before the adapter exists.
     */
    private fun getCardItems(): List<SavedPaymentItem> {
        return cardsAdapter?.items?.filterIsInstance<SavedPaymentItem>().orEmpty()
    }

    /**
     * Sends a false result and dismisses, then shows the retry dialog on the activity rather than
     * on this closing sheet.
     */
    private fun finishWithoutPayment() {
        setResultAndDismiss(false)
        dialogHelper.showRetryDialog(activity)
    }

    private fun setResultAndDismiss(startPayment: Boolean) {
        setResult(startPayment)
        dismiss()
    }

    /**
     * The parent reads START_PAYMENT_EXTRA_KEY from this bundle under REQUEST_KEY.
     */
    private fun setResult(startPayment: Boolean) {
        setFragmentResult(
            REQUEST_KEY,
            Bundle().apply { putBoolean(START_PAYMENT_EXTRA_KEY, startPayment) }
        )
    }

    companion object {

        /**
         * Creates the bottom sheet with the given bottom view state and saved cards as arguments.
         */
        fun newInstance(
            bottomViewState: PaywallBottomView.ViewState,
            savedCards: List<SavedPaymentMethod>
        ) = SavedCardsBottomSheetFragment().apply {
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // ArrayList.
            arguments = Bundle().apply {
                putParcelable(BOTTOM_VIEW_STATE_EXTRA_KEY, bottomViewState)
                putParcelableArrayList(SAVED_CARDS_EXTRA_KEY, ArrayList(savedCards))
            }
        }

        /**
         * Result key fragment nadrzędny musi obsłużyć (`setFragmentResultListener`).
         */
        internal const val REQUEST_KEY = "saved_cards_result_request_key"

        /**
         * Boolean in the result bundle: true only after a Success state.
         */
        internal const val START_PAYMENT_EXTRA_KEY = "start_payment_extra_key"

        internal const val SAVED_CARDS_EXTRA_KEY = "saved_cards_extra_key"

        internal const val BOTTOM_VIEW_STATE_EXTRA_KEY = "bottom_view_state_extra_key"

    }

}
