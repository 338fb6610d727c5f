/*
 * Hosts a Compose screen in a fragment for editing owner and co-owner data, backed by the shared
 * `sessionManager.homeState`. Callbacks passed into `HomeOwnersDataView` lead to navigation, a
 * delete-confirmation dialog or a bank-selection bottom sheet. The sheet's choice comes back
 * through a fragment result listener registered in `onCreate` under the same request key used to
 * show the sheet. The choice is written to both the view model and the session state.
 * `onViewCreated` syncs the view model from session state before setting the Compose content, so
 * the first composition sees current values.
 */
package pl.jalralin.moje.feature.home.ownersdata

import windowinfo.rememberWindowInfo
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import resources.ButtonDrawables
import pl.jalralin.moje.R
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import android.os.Bundle
import android.view.View
import app.homeowners.HomeOwnersDataView
import app.homeowners.HomeOwnersDataViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sheet.selection.SingleSelectionWithSearchBottomSheetArguments
import app.sheet.selection.SingleSelectionWithSearchBottomSheetFragment
import app.ui.ext.FragmentViewBindingDelegate
import homepath.isBusiness
import navigation.NavigationType
import base.HomeBaseFragment
import pl.jalralin.moje.feature.home.ownersdata.coowner.HomeFillCoOwnerViewType
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import theme.ThemeSurface

@Suppress("TooManyFunctions")
class HomeOwnersDataFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<HomeOwnersDataViewModel>()

    private val sheetHelper by inject<DialogHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `Fragment.setFragmentResultListener` listens on `parentFragmentManager`, the same
        // manager the sheet is shown in, so the shared key links them. Registering in `onCreate`
        // puts the listener in place before any sheet result can arrive.
        setFragmentResultListener(SELECT_CESSION_BANK_SHEET_REQUEST_KEY) { _, bundle ->
            handleSelectedOption(bundle)
        }
    }

    @Suppress("LongMethod")
    @Composable
    private fun ViewContent() {
        // The checkbox callback writes straight into session state rather than the view model.
        // `navigateToNextScreen` later reads that flag to choose the next destination.
        HomeOwnersDataView(
            windowInfo = rememberWindowInfo(),
            viewModel = viewModel,
            homePathType = sessionManager.homeState.homePath,
            onEditOwnerClick = ::navigateToOwnerEdit,
            onEditCoOwnerClick = ::navigateToCoOwnerEdit,
            onAddCoOwnerClick = ::navigateToCoOwnerAdd,
            onRemoveCoOwnerClick = ::deleteCoOwner,
            onSecondaryAddressTheSameCheckedChange = { sessionManager.homeState.ownerContacts.isCorrespondenceAddressTheSameAsResidential = it },
            onCessionInputClick = ::showCessionBankSelectionSheet,
            onButtonClick = ::navigateToNextScreen
        )
    }

    private fun showCessionBankSelectionSheet() {
        // Options and the preselected name are read from the UI state at click time. The one key
        // serves as request key, sheet id and fragment tag.
        SingleSelectionWithSearchBottomSheetFragment.newInstance(
            requestKey = SELECT_CESSION_BANK_SHEET_REQUEST_KEY,
            sheetArguments = SingleSelectionWithSearchBottomSheetArguments(
                sheetId = SELECT_CESSION_BANK_SHEET_REQUEST_KEY,
                headerTitle = getString(R.string.cession_bank_title),
                headerDescription = getString(
                    R.string.cession_bank_description,
                    CESSION_BANK_NUMBER
                ),
                hintText = getString(R.string.cession_bank_hint),
                options = viewModel.getUiState().value.cessionBanks,
                selectedItemName = viewModel.getUiState().value.cessionInputViewData.input,
                searchNoResultsText = getString(R.string.cession_bank_no_results),
                isFullScreenEnabled = true
            )
        ).show(parentFragmentManager, SELECT_CESSION_BANK_SHEET_REQUEST_KEY)
    }

    /**
     * The index is passed through to `removeCoOwner`. Removal only happens on the secondary
     * (delete) button, after which `updateCoOwners` reloads the view model from the changed
     * session state. Because the dialog is not cancelable, the user must press one of the two
     * buttons.
     */
    private fun deleteCoOwner(index: Int) {
        sheetHelper.showIfResumed(
            context = context,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.DELETE,
                title =
                when (sessionManager.homeState.homePath.isBusiness()) {
                    true -> getString(R.string.delete_co_owner_title_business)
                    false -> getString(R.string.delete_co_owner_title)
                },
                primaryButtonText = getString(R.string.home_cancel),
                secondaryButtonText = getString(R.string.home_delete_label),
                primaryButtonAction = { dialog -> dialog.dismiss() },
                secondaryButtonAction = { dialog ->
                    sessionManager.homeState.ownersData.removeCoOwner(index)
                    viewModel.updateCoOwners(sessionManager.homeState)
                    dialog.dismiss()
                },
                isCancelable = false
            )
        )
    }

    private fun navigateToCoOwnerAdd() {
        // The new co-owner's index is the current size of `owners`. A size of 0 opens the add form
        // with index 0, and a size of 1 uses index 1. A size of 2 returns without navigating.
        val coOwnersSize = sessionManager.homeState.owners.size
        when (coOwnersSize) {
            // No more than two co-owners can be added
            2 -> return
            else -> navigateDirections(
                OwnersDataFragmentDirections.actionToFillCoOwner(
                    viewType = HomeFillCoOwnerViewType.ADD,
                    coOwnerIndex = sessionManager.homeState.owners.size
                )
            )
        }
    }

    private fun navigateToCoOwnerEdit(index: Int) {
        navigateDirections(
            OwnersDataFragmentDirections.actionToFillCoOwner(
                viewType = HomeFillCoOwnerViewType.EDIT,
                coOwnerIndex = index
            )
        )
    }

    private fun navigateToNextScreen() {
        val ownerState = sessionManager.homeState.ownerContacts
        when {
            // The correspondence-address form opens only when all three hold: the address differs
            // from the residential one, `firstAddress` is still null, and no cession is needed.
            // For example, with the box unchecked and no address but `isCessionNeeded` true, the
            // flow goes straight to upload.
            ownerState.isCorrespondenceAddressTheSameAsResidential.not() && ownerState.firstAddress == null && viewModel.getUiState().value.isCessionNeeded.not() -> navigateDirections(
                OwnersDataFragmentDirections.actionToFillOwner(HomeFillOwnerViewType.ADD_CORRESPONDENCE)
            )

            else -> navigateDirections(
                OwnersDataFragmentDirections.actionToUploadData(HomeUploadDataType.CONTACT_DATA_OWNERS_DATA)
            )
        }
    }

    private fun navigateToOwnerEdit() {
        navigateDirections(OwnersDataFragmentDirections.actionToFillOwner(HomeFillOwnerViewType.EDIT))
    }

    private fun handleSelectedOption(bundle: Bundle) {
        // A missing or blank id is ignored, so neither the view model nor the session changes.
        bundle.getString(STATE_TOO).takeIf { !it.isNullOrBlank() }?.let {
            viewModel.onBankSelected(it)
            // The id is also stored in session state, which this fragment's other handlers read as
            // their source of truth.
            sessionManager.homeState.bankData.selectedCessionBankId = it
        }
    }

    companion object {

        /**
         * This is the bundle key under which the selection sheet returns the chosen option id.
         */
        private const val STATE_TOO = "sheet_selected_option_id_key"

        private const val SELECT_CESSION_BANK_SHEET_REQUEST_KEY = "select_cession_bank_sheet_request_key"

        /**
         * This value is formatted into the sheet's header description.
         */
        private const val CESSION_BANK_NUMBER = "555 000 000"
    }

    override fun onResume() {
        super.onResume()
        // The title, progress value and navigation type are reapplied on every resume, including
        // when returning from the fill screens reached from here.
        if (sessionManager.homeState.homePath.isBusiness()) {
            updateTitle(getString(R.string.owner_data_title_business))
        } else {
            updateTitle(getString(R.string.owner_data_title_person))
        }
        updateProgress(50)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sync runs each time the view is created, before content is set, so the composed
        // screen starts from the latest session data.
        viewModel.updateFromSavedState(sessionManager.homeState)
        setupViews()
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }
}
