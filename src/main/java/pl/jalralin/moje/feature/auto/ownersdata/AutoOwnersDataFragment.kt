/*
 * Runs the owners-data step of the motor flow as a single Compose screen backed by
 * AutoOwnersDataViewModel. User actions become writes on the shared saved-state form and
 * navigation to owner, co-owner, bank-selection and address sheets. Selections come back by two
 * routes: the bank sheets answer through fragment results keyed by the two request keys, and the
 * discounts screen answers through an activity result carrying a card number. Each returned value
 * is handed to the screen view model and also written to the shared form, so both hold the same
 * choice. The view model is initialized from the shared form in onViewCreated, and its navigation
 * events end in either the contact-agreement upload sheet or the address sheet.
 */
package pl.jalralin.moje.feature.auto.ownersdata

import ui.dialog.DialogHelper
import ui.dialog.DialogArguments
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.sheet.selection.SingleSelectionWithSearchBottomSheetFragment
import app.sheet.selection.SingleSelectionWithSearchBottomSheetArguments
import cardinfo.PzuCardInfoDialog
import commonres.R as LR
import autores.R as AR
import composeres.R as CR
import windowinfo.rememberWindowInfo
import theme.AppTheme
import navigation.NavigationType
import app.arguments.DiscountsScreenType
import offer.BuyOfferProcessType
import ui.base.BaseAutoFragment
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoFillOwnerViewType
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import app.auto.owners.AutoOwnerData
import app.auto.owners.AutoOwnersData as AutoOwnersFormData
import app.auto.owners.AutoSavedState
import app.auto.owners.AutoStateViewModel
import app.auto.owners.ProcessData
import app.auto.owners.PromoData
import app.auto.owners.VehicleBankData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Draws everything through the ComposeView of the compose layout passed to the base class.
 */
internal class AutoOwnersDataFragment : BaseAutoFragment(CR.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: AutoOwnersDataViewModel by viewModel()
    private val dialogHandler: DialogHelper by inject()

    /**
     * Registered as a field, during construction, because the Activity Result API requires
     * registration before the fragment is started; handleYourDiscountsButtonClick later launches
     * it.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        val discountCardNumber = activityResult.data?.extras?.getString(DISCOUNT_CARD_NUMBER_EXTRA_KEY)

        if (!discountCardNumber.isNullOrBlank()) {
            // The view model is updated first, then the shared form's discount code receives the
            // same number.
            viewModel.onDiscountCardNumberSelected(number = discountCardNumber)
            sharedViewModel().buyFormData().discountData().setCardNumber(discountCardNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, not onViewCreated, so each listener is set once per fragment
        // instance; both keys go to one handler, which uses the key to tell a leasing bank from a
        // cession bank.
        setFragmentResultListener(LEASING_BANK_SHEET_REQUEST_KEY) { _, bundle: Bundle ->
            setDataFromBankSheetResult(bundle = bundle, requestKey = LEASING_BANK_SHEET_REQUEST_KEY)
        }
        setFragmentResultListener(CESSION_BANK_SHEET_REQUEST_KEY) { _, bundle: Bundle ->
            setDataFromBankSheetResult(bundle = bundle, requestKey = CESSION_BANK_SHEET_REQUEST_KEY)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so title, progress step and navigation style are restored
        // when the user comes back to this screen.
        updateTitle(getString(LR.string.owners_data_title))
        updateProgress(FRONTEND_STEP_PROGRESS_NUMBER_AUTO_OWNERS_DATA)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialization from the shared form runs before events are collected and before the
        // content is set, so the view model is ready before anything is drawn or handled.
        viewModel.initialize(buyFormData = sharedViewModel().buyFormData())
        observeEvents()
        setupViews()
    }

    private fun observeEvents() {
        launchRepeatOnViewStarted {
            collectViewEvents()
        }
    }

    private fun setupViews() {
        binding.composeView.setContent {
            AppTheme {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // Each UI callback maps to a fragment method; note that the delete callback opens a
        // confirmation dialog rather than deleting, and showErrorDialog shows a snackbar.
        AutoOwnersData(
            windowInfo = rememberWindowInfo(),
            viewModel = viewModel,
            showEditOwnerSheet = { handleEditOwnerButtonClick() },
            showEditCoOwnerSheet = { index -> handleEditCoOwnerButtonClick(index = index) },
            showDeleteCoOwnerDialog = { index -> deleteCoOwner(index = index) },
            showAddCoOwnerSheet = { handleAddCoOwnerButtonClick() },
            showLeasingBankSelectionSheet = { showLeasingBankSelectionSheet() },
            showCessionBankSelectionSheet = { showCessionBankSelectionSheet() },
            reloadOwnerData = { reloadOwnerData() },
            showErrorDialog = { showErrorSnackbar() },
            onLeasingStateChanged = { newValue -> onLeasingChanged(isLeasingEnabled = newValue) },
            onDiscountStateChanged = { newValue -> onDiscountChanged(isDiscountEnabled = newValue) },
            onDiscountCardNumberChanged = { newValue -> onDiscountCardNumberChanged(number = newValue) },
            showSelectionSheet = { handleYourDiscountsButtonClick() },
            onNoOwnerCheckChanged = { newValue -> onOwnerFlagChanged(newValue) },
            showCardInfoDialog = { showCardInfo() }
        )
    }

    private fun showCardInfo() {
        // Both document links are read from the shared form's process configuration at the moment
        // the dialog is created.
        PzuCardInfoDialog.create(
            title = getString(LR.string.card_info_dialog_title),
            owuUrl = sharedViewModel().buyFormData().offerData().productDocuments().owuUrl,
            additionalOwuUrl = sharedViewModel().buyFormData().offerData().productDocuments().productInfoUrl
        ).show(parentFragmentManager, "pzu_card_info_dialog_tag")
    }

    private fun reloadOwnerData() {
        viewModel.reloadOwnerData(buyFormData = sharedViewModel().buyFormData())
    }

    private fun onLeasingChanged(isLeasingEnabled: Boolean) {
        sharedViewModel().buyFormData().leasingData().setLeasingEnabled(isLeasingEnabled)
    }

    private fun onDiscountChanged(isDiscountEnabled: Boolean) {
        sharedViewModel().buyFormData().discountData().setDiscountEnabled(isDiscountEnabled)
    }

    private fun onDiscountCardNumberChanged(number: String) {
        sharedViewModel().buyFormData().discountData().setCardNumber(number)
    }

    private fun showErrorSnackbar() {
        // The message resource takes one format argument, the same contact number literal used in
        // the cession sheet's search hint.
        val nr = getString(AR.string.common_errors_data_error_message, "555 010 020")
        showSnackBar(nr)
    }

    private fun handleEditOwnerButtonClick() {
        startNavigation(
            OwnerDataDirections.toAutoFillOwnerDataSheet(
                autoFillOwnerViewType = AutoFillOwnerViewType.EDIT
            )
        )
    }

    private fun handleEditCoOwnerButtonClick(index: Int) {
        // Index 0 edits through the first co-owner sheet; any other index, for example 1, uses the
        // second, so only two co-owner slots are reachable from here.
        startNavigation(
            (if (index == 0) {
                OwnerDataDirections.toFirstAutoFillCoOwnerDataSheet(
                    autoFillCoOwnerViewType = AutoFillCoOwnerViewType.EDIT
                )
            } else {
                OwnerDataDirections.toSecondAutoFillCoOwnerDataSheet(
                    autoFillCoOwnerViewType = AutoFillCoOwnerViewType.EDIT
                )
            })
        )
    }

    private fun deleteCoOwner(index: Int) {
        // The dialog cannot be cancelled, so the user must pick a button; the primary button only
        // dismisses, and the secondary one deletes.
        dialogHandler.showDialog(
            context = context,
            dialog = DialogArguments(
                iconDrawableId = LR.drawable.ic_info,
                title = getString(LR.string.common_delete_co_owner_before),
                primaryButtonText = getString(LR.string.common_no_muchas),
                secondaryButtonText = getString(LR.string.common_yes),
                primaryButtonAction = { v -> v.dismiss() },
                secondaryButtonAction = { v ->
                    sharedViewModel().buyFormData().ownersData().removeCoOwner(index)
                    viewModel.onCoOwnerDeleted(buyFormData = sharedViewModel().buyFormData())
                    v.dismiss()
                },
                isCancelable = false
            )
        )
    }

    private fun handleAddCoOwnerButtonClick() {
        // With zero co-owners the new one goes to the first sheet; with one or more, for example a
        // count of 1, it goes to the second sheet.
        if (sharedViewModel().buyFormData().ownersData().coOwnersCount() == 0) {
            startNavigation(
                OwnerDataDirections.toFirstAutoFillCoOwnerDataSheet(
                    autoFillCoOwnerViewType = AutoFillCoOwnerViewType.ADD
                )
            )
        } else {
            startNavigation(
                OwnerDataDirections.toSecondAutoFillCoOwnerDataSheet(
                    autoFillCoOwnerViewType = AutoFillCoOwnerViewType.ADD
                )
            )
        }
    }

    private fun showLeasingBankSelectionSheet() {
        // The same key serves as request key, sheet key and fragment tag; the chosen id returns
        // under KEY_SHEET_SELECTED_OPTION_ID to the listener set in onCreate, and the current
        // leasing bank is preselected.
        SingleSelectionWithSearchBottomSheetFragment.newInstance(
            requestKey = LEASING_BANK_SHEET_REQUEST_KEY,
            sheetArguments = SingleSelectionWithSearchBottomSheetArguments(
                sheetRequestKey = LEASING_BANK_SHEET_REQUEST_KEY,
                title = getString(AR.string.leasing_bank_selection_title),
                emptyListMessage = getString(AR.string.leasing_bank_selection_empty_list),
                options = viewModel.leasingBanks(),
                selectedItemId = viewModel.selectedLeasingBankId(),
                isItemSelectionEnabled = true,
                confirmButtonText = getString(LR.string.apply_bank_button)
            )
        ).show(parentFragmentManager, LEASING_BANK_SHEET_REQUEST_KEY)
    }

    private fun showCessionBankSelectionSheet() {
        // Unlike the leasing sheet, this one also sets a search hint, formatted with the contact
        // number literal.
        SingleSelectionWithSearchBottomSheetFragment.newInstance(
            requestKey = CESSION_BANK_SHEET_REQUEST_KEY,
            sheetArguments = SingleSelectionWithSearchBottomSheetArguments(
                sheetRequestKey = CESSION_BANK_SHEET_REQUEST_KEY,
                title = getString(LR.string.cession_bank_selection_title),
                searchQueryHint = getString(LR.string.cession_bank_selection_search_hint, "555 010 020"),
                emptyListMessage = getString(LR.string.cession_bank_selection_empty_list),
                options = viewModel.cessionBanks(),
                selectedItemId = viewModel.selectedCessionBankId(),
                isItemSelectionEnabled = true,
                confirmButtonText = getString(LR.string.apply_bank_button)
            )
        ).show(parentFragmentManager, CESSION_BANK_SHEET_REQUEST_KEY)
    }

    private fun setDataFromBankSheetResult(bundle: Bundle, requestKey: String) {
        // A missing or blank id ignores the result. A request key matching neither constant also
        // does nothing.
        val selectedBankId = bundle.getString(KEY_SHEET_SELECTED_OPTION_ID)

        if (!selectedBankId.isNullOrBlank()) {
            if (requestKey == LEASING_BANK_SHEET_REQUEST_KEY) {
                viewModel.onLeasingBankSelected(leasingBankId = selectedBankId)
                sharedViewModel().buyFormData().leasingData().setLeasingBankId(selectedBankId)
                // Returning here keeps a leasing result from also reaching the cession check
                // below.
                return
            }
            if (requestKey == CESSION_BANK_SHEET_REQUEST_KEY) {
                viewModel.onCessionBankSelected(cessionBankId = selectedBankId)
                sharedViewModel().buyFormData().leasingData().setCessionBankId(selectedBankId)
            }
        }
    }

    private fun handleYourDiscountsButtonClick() {
        // Without an attached activity the click is ignored; otherwise the discounts screen opens
        // in SELECT mode for the AUTO process, and its result reaches activityLauncher.
        val activity = activity ?: return
        activityLauncher.launch(
            analytics.discountsIntent(
                activity = activity,
                screenType = DiscountsScreenType.SELECT,
                processType = BuyOfferProcessType.AUTO
            ),
            analytics.transitionOptions(activity = activity)
        )
    }

    private fun onOwnerFlagChanged(isCheck: Boolean) {
        // The shared form is written first, so onNotOwnerChanged reads the new value; the helper
        // below stores it as isOwnerAddressForCorrespondenceSame.
        sharedViewModel().buyFormData().ownersData().setNotOwner(isCheck)
        viewModel.onNotOwnerChanged(buyFormData = sharedViewModel().buyFormData())
    }

    private suspend fun collectViewEvents() {
        // Each event, including those that fall to the empty else branch, is acknowledged with
        // onEventHandled after it is handled.
        viewModel.navigationEvents().collect { event ->
            when (event) {
                AutoOwnersDataViewModel.NavigationEvent.NAVIGATE_TO_NEXT_SCREEN -> startContactAgreementUpload()
                // ERROR opens the generic error dialog, not the snackbar that the Compose error
                // callback shows.
                AutoOwnersDataViewModel.NavigationEvent.ERROR -> dialogHandler.showGenericErrorDialog(context = context)
                else -> {}
            }

            viewModel.onEventHandled()
        }
    }

    private fun startContactAgreementUpload() {
        // Unless the address check is skipped, an invalid owner address leads to the address sheet first
        val navDirections = if (viewModel.isAddressCheckSkipped().value == true) {
            OwnerDataDirections.toContactAgreementUploadSheet(
                autoUploadDataType = AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA
            )
        } else {
            val address = sharedViewModel().buyFormData().ownersData().owner().address()
            // A null address, or one whose isValid returns false, sends the user to the
            // no-matching-address sheet instead of the upload sheet.
            if (address != null && address.isValid()) {
                OwnerDataDirections.toContactAgreementUploadSheet(
                    autoUploadDataType = AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA
                )
            } else {
                OwnerDataDirections.toNoMatchingAddressSheet()
            }
        }
        startNavigation(navDirections)
    }

    /** The shared form: the motor flow's saved state (see the names below the class). */
    private fun sharedViewModel() = sharedViewModel

    private fun startNavigation(directions: NavDirections) = navigateDirections(directions)

    companion object {

        private const val DISCOUNT_CARD_NUMBER_EXTRA_KEY = "discount_card_number_extra_key"
        private const val KEY_SHEET_SELECTED_OPTION_ID = "sheet_selected_option_id_key"
        private const val LEASING_BANK_SHEET_REQUEST_KEY = "select_leasing_bank_sheet_request_key"
        private const val CESSION_BANK_SHEET_REQUEST_KEY = "select_cession_bank_sheet_request_key"
        // Passed to updateProgress on each resume.
        private const val FRONTEND_STEP_PROGRESS_NUMBER_AUTO_OWNERS_DATA = 43
    }
}

// The older shared form's names, over the saved state the other owners' screens keep: its discount card,
// the offer's documents (the process configuration), the bank data (the cession's flag and both banks), the owners.
private fun AutoStateViewModel.buyFormData() = getOrCreateState()
/**
 * Discount helpers act on promoData: the card number becomes the discount code, and the switch
 * becomes the discount-code checked flag.
 */
private fun AutoSavedState.discountData() = promoData
private fun PromoData.setCardNumber(number: String) = setDiscountCode(number)
private fun PromoData.setDiscountEnabled(isEnabled: Boolean) = setDiscountCodeChecked(isEnabled)
/**
 * The card-info dialog's two links come from this configuration.
 */
private fun AutoSavedState.offerData() = processData
private fun ProcessData.productDocuments() = configuration
private fun AutoSavedState.leasingData() = vehicleBankData
/**
 * The leasing switch is stored as isCessionRequired; leasing and cession bank ids have their own
 * fields.
 */
private fun VehicleBankData.setLeasingEnabled(isEnabled: Boolean) { isCessionRequired = isEnabled }
private fun VehicleBankData.setLeasingBankId(bankId: String) { selectedLeasingBankId = bankId }
private fun VehicleBankData.setCessionBankId(bankId: String) { selectedCessionBankId = bankId }
private fun AutoSavedState.ownersData() = ownersData
/**
 * Read only when adding a co-owner, to choose between the first and second co-owner sheet.
 */
private fun AutoOwnersFormData.coOwnersCount() = coOwnerCount
private fun AutoOwnersFormData.setNotOwner(isChecked: Boolean) { isOwnerAddressForCorrespondenceSame = isChecked }
private fun AutoOwnersFormData.owner() = owner
/**
 * Checked for null and validity before moving on to the upload sheet.
 */
private fun AutoOwnerData.address() = registeredAddress
