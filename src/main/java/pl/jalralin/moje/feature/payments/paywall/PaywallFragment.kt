/*
 * Shows the paywall screen, where the user picks which payable transactions to settle and a
 * payment method, then starts the payment. PaywallViewModel.viewState drives the screen:
 * observePaywallState maps each state to a loading, retry, error or content layout. On Loaded it
 * may first ask Google Pay whether it is ready, and only then does showPaywallData build the
 * method and transaction lists. Selection lives in the row objects held by the two adapters and is
 * read back through the query helpers; each change is copied into the activity-scoped
 * PaymentViewModel.state and followed by updatePayButton. The pay button calls
 * transactionsViewModel.pay, and on Ready startPayment routes by method type; a Google Pay outcome
 * comes back through onActivityResult.
 */
package pl.jalralin.moje.feature.payments.paywall

import app.util3.observeNotNullCopy
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import bank.transfer.selection.BankTransferBottomSheet
import blik.BlikBottomSheet
import blik.BlikBottomSheet.BlikSheetType
import button.ButtonState
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import dialogs.DialogData
import googlepay.GooglePayHelper
import installments.InstallmentBottomSheet
import logging.AppLogger
import navigation.BackNavigationType
import screen.TitledScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentViewModel
import pl.teldator.autopay.sdk.model.APTransactionData
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import pl.jalralin.moje.databinding.FragmentPaywallBinding
import addcard.AddCardBottomSheet
import pl.jalralin.moje.feature.payments.card.PaywallCardFragment
import pl.jalralin.moje.feature.payments.paymentstart.StartPaymentFragment
import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethod
import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodAppType
import pl.jalralin.moje.feature.payments.paywall.model.PaymentMethodType
import pl.jalralin.moje.views.home.HomeBaseFragment
import app.payment.installment.PaymentMethodRenderer
import rows.PaymentMethodRow
import rows.TransactionRenderer
import rows.TransactionRow
import savedcards.SavedCardsBottomSheet
import settings.AppSettings
import screen.ScreenCategory
import transactions.PaymentFlow
import pl.jalralin.moje.feature.payments.paywall.interactor.PaywallInteractor.PaywallData
import transactions.TransactionsViewModel
import unnamed.viewBinding
import utils.ItemPadding
import utils.formatAsGooglePayPrice
import utils.showMessage
import app.paywall2.PaywallViewModel
import viewstate.ViewState
import viewstate.isLoading

class PaywallFragment : HomeBaseFragment(R.layout.fragment_paywall), TitledScreen {

    /**
     * Bound from requireView(), so it can only be read while the fragment has a view.
     */
    private val binding by viewBinding { FragmentPaywallBinding.bind(requireView()) }

    private val paymentViewModel: PaymentViewModel by activityViewModel()
    private val paywallViewModel: PaywallViewModel by viewModel()
    private val transactionsViewModel: TransactionsViewModel by viewModel()
    private val googlePayHelper: GooglePayHelper by inject()
    /**
     * Created on first access with the hosting activity, so the first read must happen while the
     * fragment is attached, or requireActivity() throws.
     */
    private val paymentsClient: PaymentsClient by lazy {
        val activity = requireActivity()
        googlePayHelper.createClient(activity)
    }

    /**
     * Last loaded paywall content, or null until showPaywallData runs. Google Pay and the bottom
     * sheets read their data from here and get null or empty lists while it is unset.
     */
    private var paywallData: PaywallData.Content? = null
    /**
     * Set by the readiness check in observePaywallState before showPaywallData runs;
     * buildMethodItems adds the Google Pay row only when it is true.
     */
    private var googlePayAvailable = false

    override fun getScreenTitle(): String = getString(R.string.paywall_screen_title)
    override fun getMenuItemId(): Nothing? = null
    override val screenState = ScreenCategory.BACK_TITLE

    override fun shouldShowBottomBar(): Boolean = false

    /**
     * Adapters are created once per fragment instance and reused when the view is rebuilt;
     * setupRecyclers fills them only while they are null.
     */
    private var methodsAdapter: RendererAdapter? = null
    private var transactionsAdapter: RendererAdapter? = null
    private val appSettings: AppSettings by inject()

    /**
     * Increased only on PaywallData.Error failures and passed to every load, including retries
     * from the error view.
     */
    private var retryCount: Int = 0
    private var transactionId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the BLIK multiple-banks flow reports a cancel, the BLIK sheet is reopened in
        // BLIK_WITHOUT_CODE mode.
        setFragmentResultListener("blik_multiple_banks_cancel_result_request_key") { _, _ ->
            showBlikSheet(BlikSheetType.BLIK_WITHOUT_CODE)
        }
        // Result of the bank picker. On API 33 and above the typed getParcelable is used; below it
        // the untyped call is cast safely. A missing or non-PaymentMethod value ends the listener
        // with no change.
        setFragmentResultListener("bank_transfer_dialog_result_key") { _, bundle ->
            val bankDataExtra = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("bank_data_extra_key", PaymentMethod::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("bank_data_extra_key") as? PaymentMethod
            } ?: return@setFragmentResultListener
            addBankTransferItem(bankDataExtra)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An id passed as an argument wins and is written into the shared payment state. Without
        // one, the id already stored in that state is reused, or "" when there is none.
        transactionId = if (arguments?.containsKey("transaction_id_extra_key") == true) {
            arguments?.getString("transaction_id_extra_key").orEmpty().also { paymentViewModel.state.transactionId = it }
        } else {
            paymentViewModel.state.transactionId.orEmpty()
        }

        // fetchPaywall does nothing while a load is already running, so rebuilding the view does
        // not start a second request.
        fetchPaywall()
        observePaywallState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay request code is handled; other results go no further than super.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            handleGooglePayResult(resultCode, data)
        }
    }

    /**
     * Always consumes the back event. Navigation happens only from the confirm button, after the
     * dialog is dismissed. The dialog is not cancelable, so the user has to pick confirm or
     * cancel.
     */
    override fun handleBackPress(type: BackNavigationType): Boolean {
        dialogManager.showDialog(
            context,
            DialogData(
                R.drawable.ic_exclamation_red,
                getString(R.string.paywall_exit_confirmation_title),
                getString(R.string.paywall_exit_confirmation_message),
                getString(R.string.confirm),
                getString(R.string.cancel),
                { dialog ->
                    dialog.dismiss()
                    homeActivity?.navigateBack(type)
                },
                DismissDialogAction,
                cancelable = false
            )
        )
        return true
    }

    // -----------------------
    // Google Pay
    // -----------------------
    private fun startGooglePay(totalPrice: Double) {
        // With no payment initialization in the loaded data, Google Pay is not started and nothing
        // is shown.
        val paymentInitialization = paywallData?.paymentInitialization ?: return
        val request = googlePayHelper.createRequest(
            paymentInitialization,
            totalPrice.formatAsGooglePayPrice(),
            getString(R.string.paywall_google_pay_sheet_label)
        )
        // The resolved task starts the Google Pay sheet on the activity. Its outcome comes back as
        // an activity result with REQUEST_CODE_PAYMENT and is handled by handleGooglePayResult.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), requireActivity(), REQUEST_CODE_PAYMENT)
    }

    // -----------------------
    // UI state / content
    // -----------------------
    private fun showContent() {
        // Each of the four UI state helpers sets the loader, error view, bottom pay bar and
        // content together, so exactly one of them is visible.
        dismissLoading()
        binding.errorView.hide()
        binding.paywallBottomView.isVisible = true
        binding.contentView.isVisible = true
    }

    private fun showError(message: String, drawableResId: Int) {
        dismissLoading()
        binding.errorView.showError(message, drawableResId)
        binding.errorView.show()
        binding.paywallBottomView.isVisible = false
        binding.contentView.isVisible = false
    }

    private fun showLoadingState() {
        showLoading()
        binding.errorView.hide()
        binding.contentView.isVisible = false
        binding.paywallBottomView.isVisible = false
    }

    private fun showRetryState() {
        dismissLoading()
        binding.errorView.showDefaultError()
        // Retry reloads with the current retryCount, which observePaywallState has already raised
        // for PaywallData.Error failures.
        binding.errorView.setRetryAction { paywallViewModel.load(paymentViewModel.state, retryCount) }
        binding.paywallBottomView.isVisible = false
        binding.contentView.isVisible = false
    }


    // -----------------------
    // Recycler setup
    // -----------------------
    private fun setupRecyclers() {
        // Existing adapters are kept, so their rows survive; showPaywallData replaces their lists
        // right after this.
        if (methodsAdapter == null) methodsAdapter = createMethodsAdapter()
        if (transactionsAdapter == null) transactionsAdapter = createTransactionsAdapter()

        binding.methodsRecycler.adapter = methodsAdapter
        binding.transactionsRecycler.adapter = transactionsAdapter

        // Adds a divider between transaction rows, inset by spacing_2x in the first and third
        // ItemPadding positions and 0 in the other two.
        binding.transactionsRecycler.addItemDecoration(
            HorizontalDividerItemDecoration(
                requireContext(),
                false,
                drawableRes = R.color.dividerLightBlue,
                padding = ItemPadding(
                    binding.transactionsRecycler.resources.getDimensionPixelSize(R.dimen.spacing_2x),
                    0,
                    binding.transactionsRecycler.resources.getDimensionPixelSize(R.dimen.spacing_2x),
                    0
                )
            )
        )
    }

    private fun createTransactionsAdapter() = RendererAdapter().apply {
        // A transaction click runs the select/deselect logic, while a refresh request only redraws
        // that one row.
        registerRenderer(
            TransactionRenderer(
                context = requireContext(),
                onItemClicked = ::onTransactionClicked,
                onRefreshRequested = { row -> refreshTransactionItem(row) }
            )
        )
    }

    private fun createMethodsAdapter() = RendererAdapter().apply {
        // Every method row click goes to onMethodSelected.
        registerRenderer(
            PaymentMethodRenderer(requireContext(), ::onMethodSelected)
        )
    }

    // -----------------------
    // Data -> items
    // -----------------------
    private fun buildMethodItems(paywallData: PaywallData.Content): List<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // Builds method rows in a fixed order: Google Pay, saved card, BLIK, bank transfer, new
        // card, installment. Types with no backing data in the response are skipped.
        val paymentMethods = paywallData.paymentMethodsResponse.paymentMethods

        // The method chosen in this payment takes precedence; if none has been chosen, the last
        // type saved in settings is used for the preselection.
        val lastMethodType = paymentViewModel.state.selectedType ?: appSettings.lastSelectedMethodType
        // True until setPaymentMethod has stored a type in this payment's shared state.
        val isFirstOpen = paymentViewModel.state.selectedType == null

        // The preselected method is moved to the top only when nothing was chosen in this payment yet
        fun addRow(row: PaymentMethodRow) {
            // Each type adds at most one row, so at most one row comes out selected. Example: last
            // type BLIK on first open, with Google Pay already added, gives [BLIK, Google Pay,
            // ...], because BLIK is inserted at index 0.
            if (lastMethodType == row.type) {
                row.isSelected = true
                if (isFirstOpen) items.add(0, row) else items.add(row)
            } else {
                items.add(row)
            }
        }

        // The Google Pay row needs both a successful readiness check and a GPAY entry in the
        // eWallet list.
        if (googlePayAvailable) {
            val gPayMethod =
                paymentMethods?.eWallet?.firstOrNull { it.paymentMethodType == PaymentMethodType.GPAY }
            if (gPayMethod != null) addRow(createGooglePayItem(gPayMethod))
        }

        // The row appears only if a saved CARD method exists, but it wraps the first CARD entry
        // from the card list, not the saved method.
        val canAddCardSaved = paymentMethods?.savedMethods
            ?.any { it.savedPaymentMethodType == PaymentMethodType.CARD } == true
        if (canAddCardSaved) {
            val savedCard = paymentMethods?.card?.firstOrNull { it.paymentMethodType == PaymentMethodType.CARD }
            if (savedCard != null) addRow(createSavedCardItem(savedCard))
        }

        val blikMethod = paymentMethods?.blik?.firstOrNull()
        if (blikMethod != null) addRow(createBlikItem(blikMethod))

        // The bank transfer row appears when at least one bank is listed. It carries the chosen
        // bank only when this payment already selected bank transfer; otherwise it has no method
        // and shows the generic description.
        val hasThirdPartyMethods = paymentMethods?.bank?.isNotEmpty() == true
        if (hasThirdPartyMethods) {
            addRow(
                createBankTransferItem(
                    paymentMethod = if (paymentViewModel.state.selectedType == PaymentMethodAppType.BANK_TRANSFER) {
                        paymentViewModel.state.selectedMethod
                    } else {
                        null
                    }
                )
            )
        }

        // The new-card row needs a card configuration and at least one card entry.
        val canAddCard = paywallData.cardConfiguration != null
        if (canAddCard) {
            val card = paymentMethods?.card?.firstOrNull()
            if (card != null) addRow(createCardItem(card))
        }

        // Only the presence of an installment entry matters here; the row itself has no method,
        // and the full list is passed to the installment sheet later.
        val installmentMethod = paymentMethods?.installment?.firstOrNull()
        if (installmentMethod != null) addRow(createInstallmentItem())

        return items
    }

    private fun buildTransactionItems(paywallData: PaywallData.Content): List<ItemModel> {
        val items = mutableListOf<ItemModel>()
        // A null list means nothing has been chosen yet; an empty list means the user chose none.
        val lastSelectedTransactions = paymentViewModel.state.selectedTransactions
        // Counts every returned item, including those removed by the canBePaid filter below. So
        // two items with one payable still allow that single row to be deselected.
        val shouldAllowDeselect = (paywallData.transactionsResponse.items?.size ?: 0) > 1

        paywallData.transactionsResponse.items
            ?.filter { it.canBePaid() }
            ?.forEach { item ->
                val isSelected = lastSelectedTransactions?.any { it.id == item.id } ?: true
                items.add(
                    TransactionRow(
                        item = item,
                        isSelected = isSelected,
                        isItemDeselectAllowed = shouldAllowDeselect
                    )
                )
            }

        return items
    }

    // -----------------------
    // Rows factory
    // -----------------------
    private fun createGooglePayItem(paymentMethod: PaymentMethod) = PaymentMethodRow(
        type = PaymentMethodAppType.GPAY,
        method = paymentMethod,
        title = getString(R.string.paywall_google_pay_title),
        description = getString(R.string.paywall_google_pay_description),
        leadingDrawable = R.drawable.ic_google_pay_logo
    )

    /**
     * The saved-card row shows the method's logo URL when it has one.
     */
    private fun createSavedCardItem(paymentMethod: PaymentMethod) = PaymentMethodRow(
        type = PaymentMethodAppType.CARD_SAVED,
        method = paymentMethod,
        title = getString(R.string.paywall_saved_cards_title),
        description = getString(R.string.paywall_saved_cards_description),
        logoImageUrl = paymentMethod.image?.imageUrl
    )

    /**
     * A null method gives the generic description. A bank gives the description with its name,
     * using "" for a null name.
     */
    private fun createBankTransferItem(paymentMethod: PaymentMethod?) = PaymentMethodRow(
        type = PaymentMethodAppType.BANK_TRANSFER,
        method = paymentMethod,
        title = getString(R.string.paywall_bank_transfer_title),
        description = paymentMethod?.let {
            // The bank name is formatted into the with-bank description string.
            getString(R.string.paywall_bank_transfer_description_with_bank, it.name.orEmpty())
        } ?: getString(R.string.paywall_bank_transfer_description),
        logoImageUrl = paymentMethod?.image?.imageUrl,
        leadingDrawable = R.drawable.ic_paywall_bank_transfer
    )

    private fun createBlikItem(paymentMethod: PaymentMethod) = PaymentMethodRow(
        type = PaymentMethodAppType.BLIK,
        method = paymentMethod,
        title = getString(R.string.paywall_blik_title),
        description = getString(R.string.paywall_blik_description),
        logoImageUrl = paymentMethod.image?.imageUrl
    )

    private fun createCardItem(paymentMethod: PaymentMethod) = PaymentMethodRow(
        type = PaymentMethodAppType.CARD_NEW,
        method = paymentMethod,
        title = getString(R.string.paywall_card_title),
        description = getString(R.string.paywall_card_description),
        leadingDrawable = R.drawable.ic_paywall_card
    )

    /**
     * The installment row never carries a method, so setPaymentMethod stores null for it.
     */
    private fun createInstallmentItem() = PaymentMethodRow(
        type = PaymentMethodAppType.INSTALLMENT,
        method = null,
        title = getString(R.string.paywall_installment_title),
        description = getString(R.string.paywall_installment_description),
        leadingDrawable = R.drawable.ic_paywall_installment
    )

    // -----------------------
    // Interactions
    // -----------------------
    private fun onMethodSelected(row: PaymentMethodRow) {
        // The row is marked selected and the others cleared before any sheet opens, so the pay
        // button already reflects the new type while the sheet is showing.
        selectMethodType(row.type)

        when (row.type) {
            PaymentMethodAppType.BANK_TRANSFER -> showBankTransferSheet(row.method?.id)
            PaymentMethodAppType.CARD_SAVED -> showSavedCardsSheet()
            PaymentMethodAppType.INSTALLMENT -> showInstallmentSheet()
            PaymentMethodAppType.BLIK -> showBlikSheet()
            // A saveable new card goes through the add-card sheet. Otherwise nothing opens, and
            // updatePayButton has already enabled the button with the "next" label.
            PaymentMethodAppType.CARD_NEW -> if (isNewCardSaveable()) showAddCardSheet()
            else -> Unit
        }

        // Picking any other method returns the bank transfer row to its no-bank form, so an
        // earlier bank choice does not stay visible.
        if (row.type != PaymentMethodAppType.BANK_TRANSFER) resetBankTransferItem()
        // Written last. For bank transfer, row.method is the previously chosen bank or null.
        paymentViewModel.state.setPaymentMethod(row.type, row.method)
    }

    private fun onTransactionClicked(item: TransactionRow) {
        // The clicked row is redrawn first. Its current isSelected then decides whether connected
        // rows are selected or deselected with it.
        transactionsAdapter?.items?.indexOf(item)?.let { transactionsAdapter?.notifyItemChanged(it) }
        if (item.isSelected) compressSelect(item) else compressDeselect(item)
        // The shared selection is rebuilt from all rows after connected rows have changed, not
        // only from the clicked one.
        paymentViewModel.state.selectedTransactions = selectedTransactionRows().map { it.item }
    }

    private fun refreshTransactionItem(item: TransactionRow) {
        transactionsAdapter?.items?.indexOf(item)?.let { transactionsAdapter?.notifyItemChanged(it) }
    }

    // -----------------------
    // Item updates
    // -----------------------
    private fun updateItem(itemModel: ItemModel): Unit? =
        methodsAdapter?.let { adapter ->
            adapter.notifyItemChanged(adapter.items?.indexOf(itemModel) ?: -1)
        }

    /**
     * Order matters: updatePayButton reads the first selected row in list order. If a row above
     * the new choice were still selected, it would be taken instead.
     */
    private fun selectMethodType(methodType: PaymentMethodAppType) {
        findMethodOfType(methodType)?.let { row ->
            row.isSelected = true
            updateItem(row)
        }
        deselectOtherMethods(methodType)
        updatePayButton()
    }

    private fun deselectOtherMethods(methodType: PaymentMethodAppType) {
        // Clears and redraws every other selected row, so at most one method row stays selected.
        methodRows()
            .filter { row -> row.type != methodType && row.isSelected }
            .forEach { row ->
                row.isSelected = false
                updateItem(row)
            }
    }

    /**
     * Fills in the existing bank transfer row in place with the bank from the picker result. If no
     * such row exists, the result is ignored.
     */
    private fun addBankTransferItem(paymentMethod: PaymentMethod) {
        val row = findMethodOfType(PaymentMethodAppType.BANK_TRANSFER) ?: return
        row.isSelected = true
        row.method = paymentMethod
        row.logoImageUrl = paymentMethod.image?.imageUrl
        row.description =
            getString(R.string.paywall_bank_transfer_description_with_bank, paymentMethod.name.orEmpty())

        updateItem(row)
        deselectOtherMethods(PaymentMethodAppType.BANK_TRANSFER)
        // The button state is recomputed, and bank transfer is enabled now that row.method is set.
        updatePayButton()
    }

    // Replaces a bank transfer row that holds a chosen bank with the default one
    private fun resetBankTransferItem() {
        // Only a row that holds a bank is replaced; a row that is already generic is not touched
        // or redrawn.
        val row = findMethodOfType(PaymentMethodAppType.BANK_TRANSFER) ?: return
        if (row.method != null) {
            methodsAdapter?.updateItem(row, createBankTransferItem(null), true)
        }
    }

    // -----------------------
    // Payment / Transactions logic
    // -----------------------
    private fun fetchPaywall() {
        // Skips the request while the view model already reports loading.
        if (paywallViewModel.viewState.value.isLoading()) return
        paywallViewModel.load(paymentViewModel.state, retryCount)
    }

    private fun showPaywallData(paywallData: PaywallData.Content) {
        // Can run from the asynchronous isReadyToPay listener after the fragment was removed or its
        // view destroyed, so it bails out then.
        if (!isAdded || view == null) return
        // Stored before the lists are built, because the sheets and Google Pay read their data
        // from this field.
        this.paywallData = paywallData

        showContent()
        setupRecyclers()

        // Both lists are rebuilt from scratch. Selection comes from the shared payment state and
        // settings, not from the previous row objects.
        methodsAdapter?.setList(buildMethodItems(paywallData))
        transactionsAdapter?.setList(buildTransactionItems(paywallData))

        binding.payerName.text = paywallData.transactionsResponse.payer?.payerInfo.orEmpty()
        // Each pay button press starts a new payment request through observePaymentStart.
        binding.paywallBottomView.setPayButtonListener { observePaymentStart() }
        updatePayButton()

        // Writes the initial transaction selection back, for example all payable rows on a first
        // load.
        paymentViewModel.state.selectedTransactions = selectedTransactionRows().map { it.item }

        // The preselected method from buildMethodItems is written to the shared state; with no
        // selected row, the state is left as it was.
        selectedMethodType()?.let { paymentViewModel.state.setPaymentMethod(it.type, it.method) }
    }

    private fun compressSelect(item: TransactionRow) {
        // The view model returns the rows that belong with the clicked one. Only rows not yet
        // selected are changed, so the message appears only when something visibly changed.
        // Example: click A, linked to B (unselected) and C (selected), gives one change (B) and
        // shows the message.
        val connected = transactionsViewModel.select(item, transactionRows())
            .filter { row -> !row.isSelected }

        connected.forEach { row ->
            row.isSelected = true
            transactionsAdapter?.items?.indexOf(row)?.let { transactionsAdapter?.notifyItemChanged(it) }
        }
        if (connected.isNotEmpty()) showConnectedTransactionsMessage()
        updatePayButton()
    }

    private fun compressDeselect(item: TransactionRow) {
        // The mirror of compressSelect: only connected rows that are still selected are cleared,
        // counted and redrawn.
        val connected = transactionsViewModel.deselectRelated(item, transactionRows())
            .filter { row -> row.isSelected }

        connected.forEach { row ->
            row.isSelected = false
            transactionsAdapter?.items?.indexOf(row)?.let { transactionsAdapter?.notifyItemChanged(it) }
        }
        if (connected.isNotEmpty()) showConnectedTransactionsMessage()
        updatePayButton()
    }

    private fun startPayment() {
        // A new card opens the card form and Google Pay opens its sheet for the bottom bar's
        // amount. Every other type, including a null one, goes to the start-payment screen.
        when (paymentViewModel.state.selectedType) {
            PaymentMethodAppType.CARD_NEW -> pushFragment(PaywallCardFragment.newInstance())
            PaymentMethodAppType.GPAY -> startGooglePay(binding.paywallBottomView.viewState.amount)
            else -> pushFragment(StartPaymentFragment.newInstance())
        }
    }

    private fun updatePayButton() {
        val selectedRow = selectedMethodType()
        val selectedMethodType = selectedRow?.type
        // The summary covers only selected transaction rows; its amount and count are shown
        // whatever the button state.
        val paymentSummary = transactionsViewModel.createSummary(selectedTransactionRows())

        binding.paywallBottomView.setAmount(paymentSummary.amount, paymentSummary.formattedAmount)
        binding.paywallBottomView.setTotalCount(paymentSummary.count)

        // The button is enabled only with at least one selected transaction and a selected method,
        // and then only for the types allowed below.
        if (paymentSummary.count > 0 && selectedMethodType != null) {
            binding.paywallBottomView.setButtonState(
                when (selectedMethodType) {
                    // For these types the button stays disabled here; the flow goes through the
                    // sheet opened in onMethodSelected.
                    PaymentMethodAppType.CARD_SAVED,
                    PaymentMethodAppType.INSTALLMENT,
                    PaymentMethodAppType.BLIK -> ButtonState.DISABLED

                    // A saveable new card keeps the button disabled, because the add-card sheet
                    // takes over; a card that cannot be saved enables it.
                    PaymentMethodAppType.CARD_NEW -> if (isNewCardSaveable()) ButtonState.DISABLED else ButtonState.ENABLED

                    // Bank transfer needs a chosen bank on the row before payment can start.
                    PaymentMethodAppType.BANK_TRANSFER -> if (selectedRow?.method == null) {
                        ButtonState.DISABLED
                    } else {
                        ButtonState.ENABLED
                    }

                    else -> ButtonState.ENABLED
                }
            )

            binding.paywallBottomView.setButtonText(
                if (selectedMethodType == PaymentMethodAppType.CARD_NEW) {
                    R.string.next
                } else {
                    R.string.paywall_pay
                }
            )
        } else {
            binding.paywallBottomView.setButtonState(ButtonState.DISABLED)
        }
    }

    // -----------------------
    // Navigation / Sheets
    // -----------------------
    private fun showAddCardSheet() {
        AddCardBottomSheet
            .newInstance(binding.paywallBottomView.viewState)
            .show(parentFragmentManager, "add_card_bottom_sheet_tag")
    }

    private fun showBlikSheet(type: BlikSheetType? = null) {
        // Passes the first BLIK method and the first saved BLIK method, or null for either. A null
        // type uses the sheet's default mode.
        BlikBottomSheet
            .newInstance(
                binding.paywallBottomView.viewState,
                paywallData?.paymentMethodsResponse?.paymentMethods?.blik?.firstOrNull(),
                paywallData?.paymentMethodsResponse?.paymentMethods?.savedMethods
                    ?.firstOrNull { it.savedPaymentMethodType == PaymentMethodType.BLIK },
                type
            )
            .show(parentFragmentManager, "blik_bottom_sheet_tag")
    }

    private fun showBankTransferSheet(bankId: String?) {
        // bankId, taken from the row's current method, preselects that bank in the picker; it is
        // null when no bank was chosen.
        BankTransferBottomSheet
            .newInstance(
                binding.paywallBottomView.viewState,
                paywallData?.paymentMethodsResponse?.paymentMethods?.bank.orEmpty(),
                bankId
            )
            .show(parentFragmentManager, "bank_transfer_bottom_sheet_tag")
    }

    private fun showInstallmentSheet() {
        InstallmentBottomSheet.newInstance(
            binding.paywallBottomView.viewState,
            paywallData?.paymentMethodsResponse?.paymentMethods?.installment.orEmpty()
        )
            .show(parentFragmentManager, "installments_bottom_sheet_tag")
    }

    private fun showSavedCardsSheet() {
        SavedCardsBottomSheet.newInstance(
            binding.paywallBottomView.viewState,
            paywallData?.paymentMethodsResponse?.paymentMethods
                ?.savedMethods
                ?.filter { it.savedPaymentMethodType == PaymentMethodType.CARD }
                .orEmpty()
        )
            .show(parentFragmentManager, "saved_cards_bottom_sheet_tag")
    }

    private fun showConnectedTransactionsMessage() {
        // Shown over the content, anchored to the pay bar, with duration 0.
        binding.contentView.showMessage(
            messageResId = R.string.paywall_connected_transactions_dialog_message,
            duration = 0,
            topView = binding.paywallBottomView
        )
    }

    // -----------------------
    // Google Pay result handling
    // -----------------------
    private fun handleGooglePayResult(resultCode: Int, data: Intent?) {
        // RESULT_OK with payment data pulls the payment token out of the Google Pay JSON, stores
        // it in the shared state and opens the start-payment screen. RESULT_ERROR shows an error
        // and logs the status. Any other result code, such as a cancel, is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) }
                if (paymentData != null) {
                    val paymentMethodToken =
                        APTransactionData.extractPaymentTokenFromGooglePayPaymentToken(paymentData.toJson())
                    paymentViewModel.state.token = paymentMethodToken
                    pushFragment(StartPaymentFragment.newInstance())
                } else {
                    // OK without data in the intent is treated as an error.
                    dialogManager.showErrorDialog(context)
                }
            }

            AutoResolveHelper.RESULT_ERROR -> {
                dialogManager.showErrorDialog(context)
                AutoResolveHelper.getStatusFromIntent(data)
                    ?.let { status ->
                        AppLogger.logError(
                            "GPay result error",
                            mapOf(
                                "code" to status.statusCode.toString(),
                                "status" to (status.statusMessage ?: "")
                            )
                        )
                    }
            }
        }
    }

    // -----------------------
    // ViewModel observation
    // -----------------------
    private fun observePaywallState() {
        // Any state that is not Loading is cast to Content holding a PaywallData.State.
        paywallViewModel.viewState.observeNotNullCopy(viewLifecycleOwner) { viewState ->
            if (viewState is ViewState.Loading) {
                showLoadingState()
                return@observeNotNullCopy
            }
            when (val state = (viewState as ViewState.Content<*>).data as PaywallData.State) {
                is PaywallData.State.Loaded -> {
                    // Readiness is checked only when both a card configuration and a payment
                    // initialization exist. The listener runs later, which is why showPaywallData
                    // checks that the fragment is still added. A failed task marks Google Pay
                    // unavailable but still shows the data.
                    if (state.data.cardConfiguration != null && state.data.paymentInitialization != null) {
                        paymentsClient.isReadyToPay(googlePayHelper.createIsReadyToPayRequest(state.data.paymentInitialization))
                            .addOnCompleteListener { task ->
                                googlePayAvailable = task.isSuccessful
                                showPaywallData(state.data)
                            }
                    } else {
                        googlePayAvailable = false
                        showPaywallData(state.data)
                    }
                }

                is PaywallData.State.Failed -> {
                    AppLogger.logException(state.error)
                    // Only PaywallData.Error raises the count; any other failure retries with the
                    // same value.
                    if (state.error is PaywallData.Error) retryCount += 1
                    showRetryState()
                }

                is PaywallData.State.Expired -> {
                    showError(
                        getString(R.string.paywall_transaction_expired_error),
                        R.drawable.ic_exclamation_red
                    )
                }

                is PaywallData.State.AlreadyPaid -> {
                    showError(
                        getString(R.string.paywall_transaction_already_paid_error),
                        R.drawable.ic_exclamation_red
                    )
                }

                is PaywallData.State.NotFound -> {
                    showError(
                        getString(R.string.paywall_transaction_not_found_error),
                        R.drawable.ic_sad_face
                    )
                }
            }
        }
    }

    private fun observePaymentStart() {
        // The button shows loading while the pay request is running.
        binding.paywallBottomView.setButtonState(ButtonState.LOADING)
        transactionsViewModel.pay(
            binding.paywallBottomView.viewState.amount,
            paymentViewModel.state
        ).observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is PaymentFlow.StartState.AmountChanged -> {
                    dialogManager.showErrorDialog(context)
                    binding.paywallBottomView.setAmount(
                        state.response.paymentAmount.value,
                        state.response.paymentAmount.formattedAmount
                    )
                    binding.paywallBottomView.setButtonState(ButtonState.ENABLED)
                }

                is PaymentFlow.StartState.Ready -> {
                    startPayment()
                }

                else -> dialogManager.showErrorDialog(context)
            }
            // Runs after every state, including Ready, so the button never stays in LOADING.
            binding.paywallBottomView.setButtonState(ButtonState.ENABLED)
        }
    }

    // -----------------------
    // Queries
    // -----------------------
    private fun methodRows(): List<PaymentMethodRow> {
        // Empty when the adapter does not exist yet, so every query below returns nothing or null
        // before the first load.
        val items = methodsAdapter?.items.orEmpty()
        return items.filterIsInstance<PaymentMethodRow>()
    }

    private fun findMethodOfType(methodType: PaymentMethodAppType): PaymentMethodRow? =
        methodRows().firstOrNull { it.type == methodType }

    /**
     * The first selected row in list order.
     */
    private fun selectedMethodType(): PaymentMethodRow? =
        methodRows().firstOrNull { it.isSelected }

    /**
     * False when there is no new-card row or when the row has no method.
     */
    private fun isNewCardSaveable(): Boolean =
        findMethodOfType(PaymentMethodAppType.CARD_NEW)?.method?.canBeSaved == true

    private fun transactionRows(): List<TransactionRow> {
        // Keeps only TransactionRow items from the adapter's list.
        val items = transactionsAdapter?.items.orEmpty()
        return items.filterIsInstance<TransactionRow>()
    }

    private fun selectedTransactionRows(): List<TransactionRow> =
        transactionRows().filter { it.isSelected }

    companion object {
        /**
         * Ties the Google Pay sheet started in startGooglePay to the result handled in
         * onActivityResult.
         */
        private const val REQUEST_CODE_PAYMENT = 991

        /**
         * The id is read back in onViewCreated, where it takes precedence over one already in the
         * shared state.
         */
        fun newInstance(transactionId: String): PaywallFragment = PaywallFragment().apply {
            arguments = Bundle().apply { putString("transaction_id_extra_key", transactionId) }
        }
    }
}
