/*
 * Drives the first paywall screen: it loads paywall data through PaywallViewModel, shows progress,
 * an error or content, and fills two lists, one of payment methods and one of payable
 * transactions. On a Success result it may first ask the Google Pay client whether it is ready,
 * and only builds the lists once that answer has arrived, so the Google Pay row depends on it. Row
 * selection lives in the adapter items and is copied into paywallViewModel.paywallSavedState,
 * which later rebuilds and the pay flow read back. Most rows open a bottom sheet whose outcome
 * returns through the result listeners registered in onCreate. The pay button runs a sum check in
 * PaywallTransactionsViewModel and then routes to card payment, Google Pay or the payment screen.
 */
package pl.jalralin.moje.feature.paywall.initial

import addcard.AddCardBottomSheet
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import app.paywall2.PaywallViewModel
import app.storage.UserDataStorage
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.showSnackbarResource
import resources.ButtonColors
import resources.ButtonDrawables
import resources.DimenResources
import resources.StringResources
import app.util3.getIntOrNull
import app.util3.formatFixed2
import app.util3.observeNotNull
import app.util3.observeNotNullCopy
import viewstate.ViewState
import viewstate.isLoaded
import bank.transfer.selection.BankTransferBottomSheet
import blik.BlikPaymentSheet
import button.ButtonState
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import googlepay.GooglePayRequests
import installments.InstallmentsBottomSheet
import list.ListItem
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import paywall.analytics.PaywallAnalytics
import formatting.format
import paywall.base.PaywallBaseFragment
import paywallresources.PaymentIcons
import paywallresources.PaywallLayoutIds
import paywallresources.PaywallStrings
import paywall.payment.PaymentMethodListItem
import paywall.payment.PaymentMethodRenderer
import paywall.payment.PaywallTransactionListItem
import paywall.payment.TransactionItemRenderer
import tormetor.PaywallTransactionsViewModel
import tormetor.PaywallTransactionsInteractor.TransactionsSumState
import pl.teldator.autopay.sdk.model.APTransactionData
import pl.jalralin.moje.feature.paywall.databinding.FragmentPaywallInitialBinding
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.network.model.payment.PaymentMethodType
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import paywall.savedcards.SavedCardsBottomSheetFragment
import ui.dialog.DialogHelper
import ui.dialog.hideProgress

class PaywallInitialFragment :
    PaywallBaseFragment(PaywallLayoutIds.fragmentPaywallInitial) {

    private val binding by FragmentViewBindingDelegate(FragmentPaywallInitialBinding::class.java, this)
    private val viewModel by viewModel<PaywallViewModel>()
    /**
     * Supplies the amount sums for the checked rows, the rows that must be checked or unchecked
     * together, and the sum-check LiveData used when paying.
     */
    private val paymentProcessor by viewModel<PaywallTransactionsViewModel>()
    private val analytics by inject<PaywallAnalytics>()
    private val googlePayHelper by inject<GooglePayRequests>()
    /**
     * Lazy, so requireActivity runs on first use, which is after a Success result or a pay tap,
     * when the fragment is attached.
     */
    private val paymentsClient by lazy { googlePayHelper.createPaymentsClient(requireActivity()) }

    private val userDataStorage by inject<UserDataStorage>()
    private val dialogHelper by inject<DialogHelper>()

    /**
     * Counts only ExternalPaymentServiceUnavailableException results and is passed to every
     * observePaywall call. It lives in this fragment instance, so it starts again at zero when the
     * fragment is recreated.
     */
    private var failedAttempts = 0
    /**
     * Written before each bindPaywallData call and read by buildPaymentMethodItems to decide
     * whether the Google Pay row exists.
     */
    private var googlePayReady = false

    /**
     * Last bound data; the sheet openers take their bank, BLIK, saved-card and installment lists
     * from it and fall back to empty lists or null while it is still null.
     */
    private var paywallData: PaywallInteractor.PaywallData? = null

    /**
     * Both adapters belong to the current view: setupRecyclerViews creates them when they are
     * missing and onDestroyView clears them, so a recreated view gets fresh adapters.
     */
    private var paymentMethodsAdapter: RendererAdapter? = null
    private var transactionsAdapter: RendererAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts a load only when none has completed; the observer registered next renders
        // whatever state the view model holds.
        loadPaywallData()
        observeViewState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listeners are registered here rather than per view so they exist for the whole
        // fragment; every sheet is shown on parentFragmentManager, which is the manager these
        // Fragment Result API listeners use.
        super.onCreate(savedInstanceState)
        // Result listeners
        setFragmentResultListener("bank_transfer_selection_result_key") { _, bundle ->
            if (bundle.containsKey("bank_data_extra_key")) {
                // API 33 and later need the type-safe getParcelable overload; older versions fall
                // back to the deprecated call and a safe cast, which gives null for a different
                // type.
                val bankData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "bank_data_extra_key",
                        PaymentMethod::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable("bank_data_extra_key") as? PaymentMethod
                }
                // A bank entry that cannot be read returns from the whole listener, so a
                // start-payment flag in the same bundle is also skipped.
                if (bankData == null) return@setFragmentResultListener
                selectBankTransferItem(bankData)
            }
            // The sheet can ask to pay straight away; only a true flag navigates, and false or a
            // missing key leaves the screen as it is.
            if (bundle.containsKey("start_payment_extra_key")) {
                val shouldStartPayment = bundle.getBoolean("start_payment_extra_key")
                if (shouldStartPayment) {
                    navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
                }
            }
        }

        // A gateway id takes precedence: when its key is present the start-payment key is not
        // checked, and a null id leads nowhere.
        setFragmentResultListener("add_card_sheet_request_key") { _, bundle ->
            if (bundle.containsKey("gateway_id_result_key")) {
                val gatewayId = bundle.getIntOrNull("gateway_id_result_key")
                gatewayId?.let {
                    navigateDirections(PaywallInitialFragmentDirections.actionToCardPayment(it))
                }
            } else if (bundle.containsKey("start_payment_result_key")) {
                val shouldStartPayment = bundle.getBoolean("start_payment_result_key")
                if (shouldStartPayment) navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
            }
        }

        // The BLIK, saved-card and installment sheets report only whether to start payment; the
        // saved-card and BLIK listeners read start_payment_extra_key, and the installment listener
        // reads start_payment_result_key.
        setFragmentResultListener("blik_result_request_key") { _, bundle ->
            if (bundle.containsKey("start_payment_extra_key")) {
                val shouldStartPayment = bundle.getBoolean("start_payment_extra_key")
                if (shouldStartPayment) navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
            }
        }

        setFragmentResultListener("saved_cards_result_request_key") { _, bundle ->
            if (bundle.containsKey("start_payment_extra_key")) {
                val shouldStartPayment = bundle.getBoolean("start_payment_extra_key")
                if (shouldStartPayment) {
                    navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
                }
            }
        }

        setFragmentResultListener("installments_result_request_key") { _, bundle ->
            if (bundle.containsKey("start_payment_result_key")) {
                val shouldStartPayment = bundle.getBoolean("start_payment_result_key")
                if (shouldStartPayment) navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
            }
        }

        // BLIK multiple banks selection cancelled
        setFragmentResultListener("blik_multiple_banks_cancel_result_request_key") { _, _ ->
            showBlikBottomSheet(BlikPaymentSheet.InitialSelection.BLIK_WITHOUT_CODE)
        }
    }

    /**
     * The back action is registered in onResume and removed here, so it applies only while this
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        hostActivity?.unregisterBackAction()
    }

    /**
     * The view is gone, so the view-scoped adapters are released; bindPaywallData creates new ones
     * on the next bind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        transactionsAdapter = null
        paymentMethodsAdapter = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay request code is handled; it is the code passed to
        // AutoResolveHelper.resolveTask in startGooglePay.
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> handleGooglePayResult(resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.registerBackAction(::onBackPressed)
        // Resets the shared title on each resume, so it is restored after returning from another
        // screen.
        updateTitle(getString(PaywallStrings.SCREEN_TITLE))
    }

    private fun observeViewState() {
        // Any state other than Loading is read as ViewState.Content, and its data is one of the
        // PaywallResult cases below.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner) { state ->
            if (state is ViewState.Loading) {
                showProgress()
                return@observeNotNull
            }

            val contentState = (state as ViewState.Content).data
            when (contentState) {
                is PaywallInteractor.PaywallResult.Success -> {
                    // Update analytics data
                    paywallViewModel.paywallSavedState.updatePaywallAnalytics(
                        amount = contentState.paywallData.transactionDetailsResponse.totalAmount
                    )

                    // If we have order, check if Google Pay is enabled
                    val googlePayPayment = contentState.paywallData.googlePayPaymentResponse
                    // Google Pay is offered only when both the external payment token and the
                    // Google Pay configuration are present; otherwise the lists are bound at once
                    // with Google Pay turned off.
                    if (contentState.paywallData.externalPaymentTokenResponse != null && googlePayPayment != null) {
                        val isReadyToPayJson = googlePayHelper.createIsReadyToPayRequest(
                            googlePayPayment
                        )
                        // isReadyToPay is asynchronous, so binding waits for its callback;
                        // googlePayReady follows whether the task completed successfully, and
                        // bindPaywallData's guard drops the callback if the view is already gone.
                        paymentsClient.isReadyToPay(isReadyToPayJson)
                            .addOnCompleteListener { task ->
                                googlePayReady = task.isSuccessful
                                bindPaywallData(contentState.paywallData)
                            }
                    } else {
                        googlePayReady = false
                        bindPaywallData(contentState.paywallData)
                    }
                }
                is PaywallInteractor.PaywallResult.Error -> {
                    AppLogger.logException(contentState.exception)
                    if (contentState.exception is PaywallInteractor.ExternalPaymentServiceUnavailableException) {
                        // Only this exception type raises the counter, so the next retry passes a
                        // higher failedAttempts; other errors retry with the same value.
                        failedAttempts++
                    }
                    // Unlike the transaction-state cases below, this error gets a refresh action
                    // that calls observePaywall again.
                    showRetryError()
                }
                is PaywallInteractor.PaywallResult.TransactionExpired -> {
                    // Expired, already paid and not found each show a fixed message with the same
                    // two arguments and the no-argument setRefreshAction; only the icon differs,
                    // with notFoundIcon used for the not-found case.
                    val message = getString(
                        PaywallStrings.TRANSACTION_EXPIRED_MESSAGE,
                        "tel:+48123456789",
                        "123 456 789"
                    )
                    showErrorMessage(message, ButtonDrawables.genericErrorIcon)
                }
                is PaywallInteractor.PaywallResult.TransactionAlreadyPaid -> {
                    val message = getString(
                        PaywallStrings.TRANSACTION_PAID_MESSAGE,
                        "tel:+48123456789",
                        "123 456 789"
                    )
                    showErrorMessage(message, ButtonDrawables.genericErrorIcon)
                }
                is PaywallInteractor.PaywallResult.TransactionNotFound -> {
                    val message = getString(
                        PaywallStrings.TRANSACTION_NOT_FOUND_MESSAGE,
                        "tel:+48123456789",
                        "123 456 789"
                    )
                    showErrorMessage(message, ButtonDrawables.notFoundIcon)
                }
            }
        }
    }

    private fun loadPaywallData() {
        // Load data only if not loaded yet
        if (!viewModel.stateLiveData.value.isLoaded()) {
            viewModel.observePaywall(paywallViewModel.paywallSavedState, failedAttempts)
        }
    }

    /**
     * Other result codes, such as a cancelled sheet, fall through the when and do nothing.
     */
    private fun handleGooglePayResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) }
                if (paymentData != null) {
                    // The token is pulled out of the PaymentData JSON and stored in saved state
                    // before navigating, so the payment screen can read it from there.
                    val token = APTransactionData.extractPaymentTokenFromGooglePayPaymentToken(paymentData.toJson())
                    paywallViewModel.paywallSavedState.setGooglePayToken(token)
                    navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
                } else {
                    // Without payment data nothing can be paid, so the progress dialog is closed
                    // and the user stays here.
                    dialogHelper.hideProgress(context)
                }
            }
            AutoResolveHelper.RESULT_ERROR -> {
                // Log the Google Pay error status
                dialogHelper.hideProgress(context)
                // The status may be null; only a present status is logged, and a null status
                // message is logged as an empty string.
                val status = AutoResolveHelper.getStatusFromIntent(data)
                if (status != null) {
                    AppLogger.logErrorWithParams(
                        IllegalStateException("GPay result error"),
                        mapOf(
                            "code" to status.statusCode.toString(),
                            "status" to (status.statusMessage ?: "")
                        ),
                        true
                    )
                }
            }
        }
    }

    private fun bindPaywallData(data: PaywallInteractor.PaywallData) {
        // Guards the asynchronous isReadyToPay callback. Without it, binding and getString would
        // run on a detached fragment or a destroyed view.
        if (!isAdded || view == null) return
        // Stored first so the sheet openers, which read paywallData, see the data now shown.
        paywallData = data
        showContent()
        // Must run before setList below, because it creates the adapters that the safe calls would
        // otherwise skip.
        setupRecyclerViews()

        // Update adapters
        paymentMethodsAdapter?.setList(buildPaymentMethodItems(data))
        transactionsAdapter?.setList(buildTransactionItems(data))

        // Bind payer info
        binding.titleView.text = data.transactionDetailsResponse.payer?.getPayerInfo().orEmpty()

        // Setup listeners
        binding.paywallBottomView.setPayButtonListener { onPayButtonClicked() }
        // Runs after both lists are filled, since it reads the selected method row and the checked
        // transaction rows from the adapters.
        updatePayButton()

        // Update analytics model
        paywallViewModel.paywallSavedState.setTransactionItems(checkedTransactions.map { it.model })
        // Saved state is synced from what the lists now show; with no selected row, the stored
        // payment type and method are left as they were.
        findSelectedItem()?.let { item ->
            paywallViewModel.paywallSavedState.setPaymentTypeAndMethod(item.type, item.paymentMethod)
        }
    }

    /**
     * showProgress, showContent, showErrorMessage and showRetryError each leave exactly one of
     * progress, error or content visible, and the bottom pay bar appears only with content.
     */
    private fun showProgress() {
        binding.progressView.visibility = View.VISIBLE
        binding.errorView.hide()
        binding.contentView.visibility = View.GONE
        binding.paywallBottomView.visibility = View.GONE
    }

    private fun showContent() {
        binding.progressView.visibility = View.GONE
        binding.errorView.hide()
        binding.paywallBottomView.visibility = View.VISIBLE
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showErrorMessage(message: String, drawableRes: Int) {
        binding.progressView.visibility = View.GONE
        binding.errorView.showError(message, drawableRes)
        binding.errorView.setRefreshAction()
        binding.paywallBottomView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
    }

    /**
     * The retry lambda reads failedAttempts when it runs, so a count raised by a later error is
     * picked up.
     */
    private fun showRetryError() {
        binding.progressView.visibility = View.GONE
        binding.errorView.showDefaultError()
        binding.errorView.setRefreshAction {
            viewModel.observePaywall(paywallViewModel.paywallSavedState, failedAttempts)
        }
        binding.paywallBottomView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
    }

    /**
     * Adapters are reused when present, so a rebind on the same view keeps the same adapter
     * objects and only their lists change.
     */
    private fun setupRecyclerViews() {
        // Payment methods list
        if (paymentMethodsAdapter == null) {
            paymentMethodsAdapter = createPaymentMethodsAdapter()
        }
        if (transactionsAdapter == null) {
            transactionsAdapter = createTransactionsAdapter()
        }

        binding.itemsList.adapter = paymentMethodsAdapter
        binding.recyclerView.adapter = transactionsAdapter

        // Divider
        binding.recyclerView.apply {
            // The divider is inset by dividerInset on the left and right, with zero top and bottom
            // margins.
            addItemDecoration(
                HorizontalDividerItemDecoration(
                    requireContext(),
                    false,
                    dividerColor = ButtonColors.dividerColor,
                    margins = Margins(
                        resources.getDimensionPixelSize(DimenResources.dividerInset),
                        0,
                        resources.getDimensionPixelSize(DimenResources.dividerInset),
                        0
                    )
                )
            )
        }
    }

    /**
     * A tap on a method row goes to onPaymentItemClicked, which selects it and may open that
     * method's sheet.
     */
    private fun createPaymentMethodsAdapter(): RendererAdapter {
        return RendererAdapter().apply {
            registerRenderer(
                PaymentMethodRenderer(
                    context = requireContext(),
                    onClickListener = { onPaymentItemClicked(it) }
                )
            )
        }
    }

    /**
     * Checkbox changes run the cascade in onTransactionCheckedChanged; an expand tap only redraws
     * the row.
     */
    private fun createTransactionsAdapter(): RendererAdapter {
        return RendererAdapter().apply {
            registerRenderer(
                TransactionItemRenderer(
                    context = requireContext(),
                    onCheckedChangeListener = { onTransactionChecked(it) },
                    onExpandClickListener = { onTransactionExpanded(it) }
                )
            )
        }
    }

    /**
     * Rows are added in a fixed order (Google Pay, saved card, BLIK, bank transfer, new card,
     * installment), each only when the response offers it; addItemToList may move the preselected
     * row to the front.
     */
    private fun buildPaymentMethodItems(data: PaywallInteractor.PaywallData): List<ListItem> {
        val items = mutableListOf<ListItem>()
        val paymentMethods = data.paymentMethodsResponse.paymentMethods

        // Resolve payment type
        val paymentType = paywallViewModel.paywallSavedState.paymentType ?: userDataStorage.getSavedPaymentType()
        // If no type was chosen yet, the preselected item goes first
        val shouldSelectFirst = paywallViewModel.paywallSavedState.paymentType == null

        if (googlePayReady && paymentMethods != null) {
            paymentMethods.eWallet?.find { it.paymentMethodType == PaymentMethodType.GPAY }?.let {
                addItemToList(items, createGooglePayItem(it), paymentType, shouldSelectFirst)
            }
        }

        // Saved cards
        if (paymentMethods?.savedMethods?.any { it.savedPaymentMethodType == PaymentMethodType.CARD } == true) {
            // The row is shown only when a saved CARD method exists, but the row's method is the
            // first CARD entry from the card list, not the saved entry.
            paymentMethods?.card?.find { it.paymentMethodType == PaymentMethodType.CARD }?.let {
                addItemToList(items, createSavedCardItem(it), paymentType, shouldSelectFirst)
            }
        }

        // Only the first BLIK method becomes a row; showBlikBottomSheet reads both that method and
        // any saved BLIK method.
        paymentMethods?.blik?.firstOrNull()?.let {
            addItemToList(items, createBlikItem(it), paymentType, shouldSelectFirst)
        }

        // Bank transfer
        if (paymentMethods?.bank?.isNotEmpty() == true) {
            // A bank chosen earlier is kept only while bank transfer is still the saved type, so
            // the rebuilt row shows its name.
            val selectedBankMethod = if (paywallViewModel.paywallSavedState.paymentType == PaymentMethodAppType.BANK_TRANSFER)
                paywallViewModel.paywallSavedState.paymentMethod
            else null
            addItemToList(items, createBankTransferItem(selectedBankMethod), paymentType, shouldSelectFirst)
        }

        // New card
        if (data.externalPaymentTokenResponse != null && paymentMethods != null) {
            // A new card needs the external payment token as well as a card method.
            paymentMethods.card?.firstOrNull()?.let {
                addItemToList(items, createNewCardItem(it), paymentType, shouldSelectFirst)
            }
        }

        // Installment
        if (paymentMethods?.installment?.firstOrNull() != null) {
            // The installment row has no method of its own; showInstallmentsSheet passes the whole
            // installment list.
            addItemToList(items, createInstallmentItem(), paymentType, shouldSelectFirst)
        }
        return items.toList()
    }

    private fun createGooglePayItem(method: PaymentMethod?): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.GPAY,
            paymentMethod = method,
            title = getString(PaywallStrings.GOOGLE_PAY_LABEL),
            description = getString(PaywallStrings.GOOGLE_PAY_DESCRIPTION),
            imageRes = PaymentIcons.GOOGLE_PAY
        )
    }

    private fun createSavedCardItem(method: PaymentMethod): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.CARD_SAVED,
            paymentMethod = method,
            title = getString(PaywallStrings.SAVED_CARD_LABEL),
            description = getString(PaywallStrings.SAVED_CARD_DESCRIPTION),
            imageUrl = method.image?.imageUrl
        )
    }

    private fun createBlikItem(method: PaymentMethod): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.BLIK,
            paymentMethod = method,
            title = getString(PaywallStrings.BLIK_LABEL),
            description = getString(PaywallStrings.BLIK_DESCRIPTION),
            imageUrl = method.image?.imageUrl
        )
    }

    /**
     * With a bank, the description includes its name (empty when the name is null) and its image
     * URL; without one, the default description is used.
     */
    private fun createBankTransferItem(method: PaymentMethod?): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.BANK_TRANSFER,
            paymentMethod = method,
            title = getString(PaywallStrings.BANK_TRANSFER_LABEL),
            description = if (method != null) {
                getString(PaywallStrings.BANK_TRANSFER_DESCRIPTION, method.name.orEmpty())
            } else {
                getString(PaywallStrings.BANK_TRANSFER_DEFAULT_DESCRIPTION)
            },
            imageUrl = method?.image?.imageUrl,
            imageRes = PaymentIcons.BANK_TRANSFER
        )
    }

    private fun createNewCardItem(method: PaymentMethod?): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.CARD_NEW,
            paymentMethod = method,
            title = getString(PaywallStrings.CARD_NEW_LABEL),
            description = getString(PaywallStrings.CARD_NEW_DESCRIPTION),
            imageRes = PaymentIcons.NEW_CARD
        )
    }

    private fun createInstallmentItem(): PaymentMethodListItem {
        return PaymentMethodListItem(
            type = PaymentMethodAppType.INSTALLMENT,
            paymentMethod = null,
            title = getString(PaywallStrings.INSTALLMENT_LABEL),
            description = getString(PaywallStrings.INSTALLMENT_DESCRIPTION),
            imageRes = PaymentIcons.INSTALLMENT
        )
    }

    /**
     * Marks the row that matches the chosen type. When that type comes only from storage
     * (shouldSelectFirst), the row goes to index 0: a stored BLIK with Google Pay and a saved card
     * already added gives BLIK, Google Pay, saved card. A type chosen in this session keeps its
     * natural place.
     */
    private fun addItemToList(
        list: MutableList<ListItem>,
        item: PaymentMethodListItem,
        selectedPaymentType: PaymentMethodAppType?,
        shouldSelectFirst: Boolean
    ) {
        if (selectedPaymentType == item.type) {
            item.isSelected = true
            if (shouldSelectFirst) list.add(0, item) else list.add(item)
        } else {
            list.add(item)
        }
    }

    private fun buildTransactionItems(data: PaywallInteractor.PaywallData): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // Get transaction items from saved state
        val savedTransactions = paywallViewModel.paywallSavedState.transactionItems
        // Counts every item, including ones that cannot be paid, so two items with one payable
        // still show a checkbox on the single row.
        val hasManyTransactions = (data.transactionDetailsResponse.items?.size ?: 0) > 1

        data.transactionDetailsResponse.items
            ?.filter { it.canBePaid() }
            ?.forEach { paywallItem ->
                // Determine selection based on saved state
                val isSelected = savedTransactions?.let { saved ->
                    if (saved.isNotEmpty()) {
                        // A null saved list marks every row selected, an empty list none, and
                        // otherwise rows are matched by id.
                        saved.any { it.id == paywallItem.id }
                    } else {
                        false
                    }
                } ?: true // null means all selected

                items.add(
                    PaywallTransactionListItem(
                        model = paywallItem,
                        isSelected = isSelected,
                        hasCheckbox = hasManyTransactions
                    )
                )
            }

        return items.toList()
    }

    private fun onPaymentItemClicked(item: PaymentMethodListItem) {
        selectPaymentItem(item)
    }

    /**
     * Selects the row of this type, clears every other selected row, and recomputes the pay
     * button; with no row of this type only the clearing happens.
     */
    private fun selectPaymentType(paymentType: PaymentMethodAppType) {
        findPaymentItem(paymentType)?.let {
            it.isSelected = true
            notifyItemChanged(it)
        }
        deselectOtherItems(paymentType)
        updatePayButton()
    }

    private fun deselectOtherItems(excludeType: PaymentMethodAppType) {
        paymentMethodItems
            .filter { it.type != excludeType && it.isSelected }
            .forEach {
                it.isSelected = false
                notifyItemChanged(it)
            }
    }

    private fun findPaymentItem(type: PaymentMethodAppType): PaymentMethodListItem? {
        return paymentMethodItems.find { it.type == type }
    }

    private fun findSelectedItem(): PaymentMethodListItem? {
        return paymentMethodItems.find { it.isSelected }
    }

    /**
     * Redraws one method row by its position in the adapter's current items.
     */
    private fun notifyItemChanged(item: ListItem) {
        paymentMethodsAdapter?.apply {
            val position = items.indexOf(item) ?: -1
            notifyItemChanged(position)
        }
    }

    /**
     * Read fresh from the adapter each time, so it is empty before the first bind or after the
     * view is destroyed.
     */
    private val paymentMethodItems: List<PaymentMethodListItem>
        get() = paymentMethodsAdapter?.items?.filterIsInstance<PaymentMethodListItem>().orEmpty()

    /**
     * The bottom bar shows the sum and count of the checked rows; the button is enabled only when
     * at least one row is checked and a method row is selected.
     */
    private fun updatePayButton() {
        val selectedPaymentItem = findSelectedItem()
        val paymentType = selectedPaymentItem?.type

        val checkedTransactions = checkedTransactions

        val sums = paymentProcessor.getPaymentAmounts(checkedTransactions)
        binding.paywallBottomView.setAmount(sums.value, sums.valueFormatted)
        binding.paywallBottomView.setTransactionsCount(sums.count)

        if (sums.count > 0 && paymentType != null) {
            // BLIK, installments, saved cards and a new card that can be saved keep the pay button
            // disabled, since for these the flow starts from their sheets' result listeners in
            // onCreate. A bank transfer needs a chosen bank.
            val buttonState = when (paymentType) {
                PaymentMethodAppType.CARD_NEW -> {
                    if (canSaveNewCard()) {
                        ButtonState.DISABLED
                    } else {
                        ButtonState.ENABLED
                    }
                }
                PaymentMethodAppType.BANK_TRANSFER -> {
                    if (selectedPaymentItem?.paymentMethod != null) {
                        ButtonState.ENABLED
                    } else {
                        ButtonState.DISABLED
                    }
                }
                PaymentMethodAppType.BLIK -> ButtonState.DISABLED
                PaymentMethodAppType.INSTALLMENT -> ButtonState.DISABLED
                PaymentMethodAppType.CARD_SAVED -> ButtonState.DISABLED
                else -> ButtonState.ENABLED
            }
            binding.paywallBottomView.setButtonState(buttonState)

            // Update button text based on payment method
            val buttonTextResId = when (paymentType) {
                // Only a new card gets its own button label; every other type shows the pay label.
                PaymentMethodAppType.CARD_NEW -> StringResources.cardNewButtonText
                else -> PaywallStrings.PAY_BUTTON
            }
            binding.paywallBottomView.setButtonTextResId(buttonTextResId)
        } else {
            binding.paywallBottomView.setButtonState(ButtonState.DISABLED)
        }
    }

    /**
     * Both transaction lists are read live from the adapter; checkedTransactions depends on the
     * isSelected flags changed by the cascade methods.
     */
    private val transactionItems: List<PaywallTransactionListItem>
        get() = transactionsAdapter?.items?.filterIsInstance<PaywallTransactionListItem>().orEmpty()

    private val checkedTransactions: List<PaywallTransactionListItem>
        get() = transactionItems.filter { it.isSelected }

    private fun selectPaymentItem(item: PaymentMethodListItem) {
        // Selection is updated before the sheet opens, so the row stays selected while the sheet
        // is shown.
        selectPaymentType(item.type)

        when (item.type) {
            PaymentMethodAppType.CARD_SAVED -> showSavedCardsSheet()
            PaymentMethodAppType.CARD_NEW -> {
                // A new card that cannot be saved opens no sheet; the now enabled pay button leads
                // to handleCardPaymentFallback instead.
                if (canSaveNewCard()) showAddCardBottomSheet()
            }
            PaymentMethodAppType.BANK_TRANSFER -> showBankTransferBottomSheet(item.paymentMethod?.id)
            PaymentMethodAppType.INSTALLMENT -> showInstallmentsSheet()
            PaymentMethodAppType.BLIK -> showBlikBottomSheet()
            else -> {}
        }

        // Choosing any other type clears a bank chosen before, so going back to bank transfer
        // starts without a bank.
        if (item.type != PaymentMethodAppType.BANK_TRANSFER) {
            // Remove selected bank data if another type is selected
            refreshBankTransferItem()
        }

        // Save selected item to analytics
        paywallViewModel.paywallSavedState.setPaymentTypeAndMethod(item.type, item.paymentMethod)
    }

    /**
     * The current bank id is passed so the sheet can show it as chosen; its answer arrives in the
     * bank transfer result listener.
     */
    private fun showBankTransferBottomSheet(selectedBankId: String?) {
        val state = binding.paywallBottomView.viewState
        val banks = paywallData?.paymentMethodsResponse?.paymentMethods?.bank ?: emptyList()
        val bankSelector = BankTransferBottomSheet.newInstance(state, banks, selectedBankId)
        bankSelector.show(parentFragmentManager, "bank_transfer_bottom_sheet_tag")
    }

    private fun refreshBankTransferItem() {
        val bankItem = findPaymentItem(PaymentMethodAppType.BANK_TRANSFER)

        // Only a row that holds a bank is replaced; a bank row without one is left alone.
        if (bankItem != null && bankItem.paymentMethod != null) {
            paymentMethodsAdapter?.updateItem(bankItem, createBankTransferItem(null), true)
        }
    }

    /**
     * Fills in the chosen bank on the existing row in place and redraws it; once paymentMethod is
     * set, updatePayButton enables paying by bank transfer.
     */
    private fun selectBankTransferItem(selectedBank: PaymentMethod) {
        val type = PaymentMethodAppType.BANK_TRANSFER
        val item = findPaymentItem(type) ?: return

        item.isSelected = true
        item.paymentMethod = selectedBank
        item.imageUrl = selectedBank.image?.imageUrl
        item.description = getString(PaywallStrings.BANK_TRANSFER_DESCRIPTION, selectedBank.name.orEmpty())

        notifyItemChanged(item)
        deselectOtherItems(type)
        updatePayButton()
    }

    private fun showSavedCardsSheet() {
        val state = binding.paywallBottomView.viewState
        // Only saved methods of type CARD are offered; a missing list gives the sheet an empty
        // one.
        val savedCards = paywallData?.paymentMethodsResponse?.paymentMethods?.savedMethods?.filter {
            it.savedPaymentMethodType == PaymentMethodType.CARD
        } ?: emptyList()
        val savedCardsSheet = SavedCardsBottomSheetFragment.newInstance(state, savedCards)
        savedCardsSheet.show(parentFragmentManager, "saved_cards_bottom_sheet_tag")
    }

    private fun showAddCardBottomSheet() {
        val state = binding.paywallBottomView.viewState
        val addCardSheet = AddCardBottomSheet.newInstance(state)
        addCardSheet.show(parentFragmentManager, "add_card_bottom_sheet_tag")
    }

    /**
     * Called with no argument from a row tap and with BLIK_WITHOUT_CODE when the multiple-banks
     * choice is cancelled. The saved BLIK method may be null.
     */
    private fun showBlikBottomSheet(showInitialSelection: BlikPaymentSheet.InitialSelection? = null) {
        val state = binding.paywallBottomView.viewState
        val blikCard = paywallData?.paymentMethodsResponse?.paymentMethods?.blik?.firstOrNull()
        val savedBlikCard = paywallData?.paymentMethodsResponse?.paymentMethods?.savedMethods?.find {
            it.savedPaymentMethodType == PaymentMethodType.BLIK
        }
        val blikSheet = BlikPaymentSheet.newInstance(
            bottomViewState = state,
            blikWithCode = blikCard,
            blikWithoutCode = savedBlikCard,
            initialSelection = showInitialSelection
        )
        blikSheet.show(parentFragmentManager, "blik_bottom_sheet_tag")
    }

    private fun showInstallmentsSheet() {
        val state = binding.paywallBottomView.viewState
        val installmentsData = paywallData?.paymentMethodsResponse?.paymentMethods?.installment ?: emptyList()
        val installmentsSheet = InstallmentsBottomSheet.newInstance(
            bottomViewState = state,
            installments = installmentsData
        )
        installmentsSheet.show(parentFragmentManager, "installments_bottom_sheet_tag")
    }

    private fun onTransactionChecked(item: PaywallTransactionListItem) {
        onTransactionCheckedChanged(item)
    }

    private fun onTransactionExpanded(item: PaywallTransactionListItem) {
        notifyTransactionExpanded(item)
    }

    /**
     * The row's isSelected is read as its new state; the row is redrawn, then the linked rows
     * follow in selectTransaction or deselectTransaction.
     */
    private fun onTransactionCheckedChanged(item: PaywallTransactionListItem) {
        // Update UI
        transactionsAdapter?.items?.let { items ->
            transactionsAdapter?.notifyItemChanged(items.indexOf(item))
        }

        if (item.isSelected) {
            selectTransaction(item)
        } else {
            deselectTransaction(item)
        }
        // Saved after the cascade, so the stored list includes rows checked or unchecked along
        // with this one.
        paywallViewModel.paywallSavedState.setTransactionItems(checkedTransactions.map { it.model })
    }

    private fun notifyTransactionExpanded(item: PaywallTransactionListItem) {
        // Update UI
        transactionsAdapter?.items?.let { items ->
            transactionsAdapter?.notifyItemChanged(items.indexOf(item))
        }
    }

    /**
     * Only rows that paymentProcessor returns as required and that are still unchecked get
     * flipped. If it returns two rows and one is already checked, one row changes and the snackbar
     * appears; if none change, no snackbar appears.
     */
    private fun selectTransaction(item: PaywallTransactionListItem) {
        val itemsToSelect = paymentProcessor.getRequiredTransactions(item, transactionItems)
            .filter { !it.isSelected }
        itemsToSelect.forEach {
            it.isSelected = true
            transactionsAdapter?.items?.let { items ->
                transactionsAdapter?.notifyItemChanged(items.indexOf(it))
            }
        }

        if (itemsToSelect.isNotEmpty()) {
            showSnackbar()
        }
        updatePayButton()
    }

    /**
     * Mirrors selectTransaction: linked rows that are still checked are unchecked, and the
     * snackbar appears only when at least one changed.
     */
    private fun deselectTransaction(item: PaywallTransactionListItem) {
        val itemsToDeselect = paymentProcessor.getRelatedTransactions(item, transactionItems)
            .filter { it.isSelected }
        itemsToDeselect.forEach {
            it.isSelected = false
            transactionsAdapter?.items?.let { items ->
                transactionsAdapter?.notifyItemChanged(items.indexOf(it))
            }
        }

        if (itemsToDeselect.isNotEmpty()) {
            showSnackbar()
        }
        updatePayButton()
    }

    private fun showSnackbar() {
        binding.contentView.showSnackbarResource(
            resId = PaywallStrings.SNACKBAR_MESSAGE,
            length = 0,
            anchor = binding.paywallBottomView
        )
    }

    private fun startPaymentProcessing() {
        // The button stays in LOADING until onPaymentProcessingResult handles the sum check.
        binding.paywallBottomView.setButtonState(ButtonState.LOADING)

        // The checked amount is taken from the bottom bar, which updatePayButton filled, and
        // checked against the saved state.
        val sumAmount = binding.paywallBottomView.viewState.amount
        val sumLiveData = paymentProcessor.getPaywallSumLiveData(sumAmount, paywallViewModel.paywallSavedState)

        // The observer is tied to the view lifecycle, so a result arriving after the view is
        // destroyed is not delivered.
        sumLiveData.observeNotNullCopy(viewLifecycleOwner) { result ->
            onPaymentProcessingResult(result)
        }
    }

    private fun startGooglePay(sumAmount: Double) {
        // Without a Google Pay configuration nothing starts, and the button state set earlier
        // remains.
        val paymentDataJson = paywallData?.googlePayPaymentResponse ?: return
        val paymentDataRequestJson = googlePayHelper.createPaymentDataRequest(
            googlePayResponse = paymentDataJson,
            price = sumAmount.formatFixed2(),
            label = getString(PaywallStrings.GOOGLE_PAY_TRANSACTION_NAME)
        )
        val paymentDataTask = paymentsClient.loadPaymentData(paymentDataRequestJson)
        // The result comes back through onActivityResult with the same request code and goes on to
        // handleGooglePayResult.
        AutoResolveHelper.resolveTask(paymentDataTask, requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    /**
     * Processing starts before the analytics event, and the event logs the saved state as it is at
     * the tap.
     */
    private fun onPayButtonClicked() {
        // Start payment processing
        startPaymentProcessing()

        // Log analytics
        analytics.logPaymentEvent(
            eventName = "add_payment_info",
            data = paywallViewModel.paywallSavedState.paywallAnalyticsData,
            items = paywallViewModel.paywallSavedState.transactionItems
        )
    }

    private fun onPaymentProcessingResult(result: TransactionsSumState) {
        when (result) {
            is TransactionsSumState.AmountMismatch -> {
                // Hide progress and update
                dialogHelper.hideProgress(context)
                // The bar is set to the amount from the response and paying is enabled again, so a
                // second tap pays the amount shown.
                val formatted = result.response.paymentAmount.format()
                binding.paywallBottomView.setAmount(result.response.paymentAmount.value, formatted)
                binding.paywallBottomView.setButtonState(ButtonState.ENABLED)
            }
            is TransactionsSumState.Success -> {
                // Success, check payment type
                handleCardPaymentFallback()
            }
            else -> {
                dialogHelper.hideProgress(context)
            }
        }
        // Runs for every outcome, so the button leaves LOADING even after Success has already
        // navigated or opened Google Pay.
        binding.paywallBottomView.setButtonState(ButtonState.ENABLED)
    }

    /**
     * Routes by the payment type in saved state rather than by the list selection; a new card goes
     * to card payment with a fixed gateway id, and Google Pay uses the amount in the bottom bar.
     */
    private fun handleCardPaymentFallback() {
        when (paywallViewModel.paywallSavedState.paymentType) {
            PaymentMethodAppType.CARD_NEW -> {
                navigateDirections(PaywallInitialFragmentDirections.actionToCardPayment(1500))
            }
            PaymentMethodAppType.GPAY -> {
                startGooglePay(binding.paywallBottomView.viewState.amount)
            }
            else -> {
                navigateDirections(PaywallInitialFragmentDirections.actionToPayment())
            }
        }
    }

    // Ask before leaving the paywall
    private fun onBackPressed(): Boolean {
        // Returning true consumes the back press; leaving depends on the callback given to
        // showPaywall, which finishes the activity.
        paywallActivity?.showPaywall {
            finishActivity()
        }
        return true
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun canSaveNewCard(): Boolean {
        // False when there is no new-card row, no method on it, or canBeSaved is not true.
        return findPaymentItem(PaymentMethodAppType.CARD_NEW)?.paymentMethod?.canBeSaved == true
    }

    companion object {
        /**
         * Shared by resolveTask in startGooglePay and the match in onActivityResult.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
    }

}
