/*
 * Runs the owner-address step of an auto form as a Compose screen, with one sub-form for the
 * registered address and one for the correspondence address. When the view is created, the owner
 * view model and both address view models are seeded from the shared state. Their submit flows are
 * then collected while the view is started. Each emission records validity on the owner view model
 * and, outside EDIT mode, copies the addresses back into the shared state. Voivodeship picks go
 * through two sheet launchers, each paired with its own result handler, and the button click saves
 * once more before leaving EDIT or routing to the next co-owner whose address is missing or
 * invalid.
 */
package pl.jalralin.moje.feature.auto.ownersdata.owner.solteza

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import app.form.FieldUtils
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.melvovo.sheet.VoivodeshipSheetLauncher
import address.form.CorrespondenceAddressViewModel
import address.form.RegisteredAddressViewModel
import solteza.AutoFillOwnerView
import solteza.AutoFillOwnerFragmentArgs as FillOwnerArgs
import solteza.FillOwnerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseAutoFragment
import autoresources.UiText
import composeresources.ComposeLayouts
import navigation.NavigationType
import resources.StringResources
import text.LocalizedText
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

class AutoFillOwnerFragment : BaseAutoFragment(ComposeLayouts.fragmentComposeView) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val ownerViewModel by viewModel<FillOwnerViewModel>()
    private val args by navArgs<FillOwnerArgs>()
    private val registeredViewModel by viewModel<RegisteredAddressViewModel>()
    private val correspondenceViewModel by viewModel<CorrespondenceAddressViewModel>()
    /**
     * Each launcher has its own request key, and onCreate pairs each one with its own handler, so
     * a registered pick and a correspondence pick are told apart by key.
     */
    private val registeredStateSheetLauncher = VoivodeshipSheetLauncher(
        requestKey = "REGISTERED_ADDRESS_STATE_SHEET_REQUEST_KEY"
    )
    private val correspondenceStateSheetLauncher = VoivodeshipSheetLauncher(
        requestKey = "CORRESPONDENCE_ADDRESS_STATE_SHEET_REQUEST_KEY"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listening starts in onCreate, once per fragment instance, rather than in onViewCreated,
        // which can run again whenever the view is recreated.
        registeredStateSheetLauncher.listenForResult(this, ::handleRegisteredVoivodeshipResult)
        correspondenceStateSheetLauncher.listenForResult(this, ::handleCorrespondenceVoivodeshipResult)
    }

    override fun onResume() {
        super.onResume()
        updateTitle(resolveTitle())
        updateProgress(42)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindAddresses goes first so the view models already hold the stored owner and addresses
        // before the flows are collected and setupViews composes the form that reads them.
        bindAddresses()
        observeViewModels()
        setupViews()
    }

    private fun setupViews() = with(binding) {
        composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        AutoFillOwnerView(
            windowInfo = rememberWindowInfo(),
            viewModel = ownerViewModel,
            registeredAddressViewModel = registeredViewModel,
            correspondenceAddressViewModel = correspondenceViewModel,
            buttonLabel = resolveViewTitle(),
            onRegisteredVoivodeshipClick = ::handleRegisteredVoivodeshipClick,
            onCorrespondenceVoivodeshipClick = ::handleCorrespondenceVoivodeshipClick,
            onUserDataChange = ::handleOwnerDataChange,
            onButtonClick = ::handleButtonClick,
        )
    }

    private fun observeViewModels() {
        // Two separate coroutines are used because collect suspends for as long as its flow runs,
        // so a single block would reach the second collector only after the first flow ended.
        launchRepeatOnViewStarted {
            collectRegisteredFlow()
        }
        launchRepeatOnViewStarted {
            collectCorrespondenceFlow()
        }
    }

    private fun bindAddresses() {
        ownerViewModel.initialize(sharedViewModel.getOrCreateState())
        val registeredAddress = sharedViewModel.getOrCreateState().owner.registeredAddress
        val correspondenceAddress = sharedViewModel.getOrCreateState().owner.correspondenceAddress
        // The registered postal code is editable only when FieldUtils allows it for the stored
        // value, while the correspondence postal code is always editable.
        registeredViewModel.initViewStates(
            address = registeredAddress?.let(::BasicAddressV2),
            zipCodeEnable = FieldUtils.isEditable(registeredAddress?.postalCode)
        )
        correspondenceViewModel.initViewStates(
            address = correspondenceAddress?.let(::BasicAddressV2),
            zipCodeEnable = true
        )
    }

    private suspend fun collectRegisteredFlow() {
        // Each emission is destructured and only its second component is used, as the validity
        // flag. In EDIT mode nothing is written to shared state here; handleButtonClick writes it
        // once before leaving.
        registeredViewModel.submitState
            .collect { (_, isSameState) ->
                ownerViewModel.setRegisteredAddressValid(isValid = isSameState)
                if (args.viewType != AutoFillOwnerViewType.EDIT) {
                    updateNavigationState()
                }
            }
    }

    /**
     * Mirrors collectRegisteredFlow for the correspondence form, but sets correspondence validity
     * instead.
     */
    private suspend fun collectCorrespondenceFlow() {
        correspondenceViewModel.submitState
            .collect { (_, isSameState) ->
                ownerViewModel.setCorrespondenceValid(isValid = isSameState)
                if (args.viewType != AutoFillOwnerViewType.EDIT) {
                    updateNavigationState()
                }
            }
    }

    private fun handleRegisteredVoivodeshipClick() {
        val state = registeredViewModel.buildAddress().state
        // The sheet opens preselected with the form's current state and its postal code, or an
        // empty string when there is none.
        val items = registeredViewModel.buildAddress().postalCode.orEmpty()
        registeredStateSheetLauncher.show(
            fragment = this,
            voivodeshipName = state,
            zipCode = items
        )
    }

    private fun handleCorrespondenceVoivodeshipClick() {
        val state = correspondenceViewModel.buildAddress().state
        val items = correspondenceViewModel.buildAddress().postalCode.orEmpty()
        correspondenceStateSheetLauncher.show(
            fragment = this,
            voivodeshipName = state,
            zipCode = items
        )
    }

    private fun handleRegisteredVoivodeshipResult(selectedCode: String) {
        // Unlike the flow collectors, this writes to shared state even in EDIT mode.
        registeredViewModel.onVoivodeshipChanged(selectedCode)
        updateNavigationState()
    }

    private fun handleCorrespondenceVoivodeshipResult(selectedCode: String) {
        correspondenceViewModel.onVoivodeshipChanged(selectedCode)
        updateNavigationState()
    }

    private fun handleOwnerDataChange() {
        if (args.viewType != AutoFillOwnerViewType.EDIT) {
            updateNavigationState()
        }
    }

    private fun updateNavigationState() {
        // The registered address is passed every time. The correspondence form's address is passed
        // only while the same-address toggle is off.
        sharedViewModel.getOrCreateState().ownersData.updateAddress(registeredViewModel.buildAddress())
        if (!ownerViewModel.uiState.value.isCorrespondenceAddressTheSameChecked) {
            sharedViewModel.getOrCreateState().ownersData.updateAddress(correspondenceViewModel.buildAddress())
        }
        // The same-address flag follows the toggle alone, whatever addresses were kept above.
        sharedViewModel.getOrCreateState().ownersData.isOwnerAddressForCorrespondenceSame =
            ownerViewModel.uiState.value.isCorrespondenceAddressTheSameChecked
    }

    // Leaves the edit flow, otherwise moves on to the first co-owner whose address still needs filling in.
    private fun handleButtonClick() {
        // Saving first means the EDIT path, which skips saving in the flow collectors, still
        // stores the final form before navigateBack.
        updateNavigationState()
        if (args.viewType == AutoFillOwnerViewType.EDIT) {
            navigateBack()
            return
        }
        // A null co-owner list counts as empty and goes straight to the next step.
        val coOwners = sharedViewModel.getOrCreateState().coOwners.orEmpty()
        if (coOwners.isEmpty()) {
            navigateDirections(FillOwnerFragmentDirections.actionWithoutArguments())
            return
        }
        // Only the first two co-owners are ever checked; a third or later co-owner is not looked
        // at.
        val firstCoOwnerAddress = coOwners.first().address
        if (firstCoOwnerAddress == null || !firstCoOwnerAddress.isValid()) {
            navigateDirections(
                FillOwnerFragmentDirections.actionToCoOwner1(AutoFillCoOwnerViewType.ADDRESS)
            )
            return
        }
        // Worked case: with two co-owners, where the first has a valid address and the second has
        // a null one, the check above passes, the size check holds, and actionToCoOwner2 is
        // chosen.
        if (coOwners.size > 1) {
            val secondCoOwnerAddress = coOwners[1].address
            if (secondCoOwnerAddress == null || !secondCoOwnerAddress.isValid()) {
                navigateDirections(
                    FillOwnerFragmentDirections.actionToCoOwner2(AutoFillCoOwnerViewType.ADDRESS)
                )
                return
            }
        }
        // Reached only when each checked co-owner address is valid.
        navigateDirections(FillOwnerFragmentDirections.actionWithoutArguments())
    }

    /**
     * Neither when expression has an else branch, so a new view type fails to compile until it
     * gets both a button label here and a title below.
     */
    private fun resolveViewTitle(): LocalizedText.Resource = when (args.viewType) {
        AutoFillOwnerViewType.EDIT -> LocalizedText.Resource(StringResources.editHeader)
        AutoFillOwnerViewType.ADDRESS -> LocalizedText.Resource(StringResources.addressHeader)
    }

    /**
     * Sets the toolbar title on each onResume; the EDIT text comes from UiText and the ADDRESS
     * text from StringResources.
     */
    private fun resolveTitle(): String = when (args.viewType) {
        AutoFillOwnerViewType.EDIT -> getString(UiText.editTitle)
        AutoFillOwnerViewType.ADDRESS -> getString(StringResources.addressTitle)
    }
}
