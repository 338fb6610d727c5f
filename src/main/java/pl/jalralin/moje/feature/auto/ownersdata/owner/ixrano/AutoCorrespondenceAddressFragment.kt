/*
 * Runs the owner step that collects a correspondence address, showing a Compose screen backed by
 * two view models. One view model holds the same-address choice and the loading flag, and the
 * other holds the address form. The form is seeded from the shared state before any content is
 * set. Voivodeship picks go out to a sheet and come back through the launcher's listener, which is
 * registered in onCreate. Continuing writes the built address and the choice back into the shared
 * state, then navigates to the upload step.
 */
package pl.jalralin.moje.feature.auto.ownersdata.owner.ixrano

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ixrano.AutoCorrespondenceAddressView
import ixrano.AutoCorrespondenceAddressViewModel
import address.form.CorrespondenceAddressViewModel
import ui.base.BaseAutoFragment
import composeview.R as ComposeViewR
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import navigation.NavigationType
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.R
import theme.ThemeSurface
import app.melvovo.sheet.VoivodeshipSheetLauncher
import windowinfo.rememberWindowInfo

class AutoCorrespondenceAddressFragment : BaseAutoFragment(ComposeViewR.layout.fragment_compose_view) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    private val correspondenceViewModel: AutoCorrespondenceAddressViewModel by viewModel()
    private val addressViewModel: CorrespondenceAddressViewModel by viewModel()

    /**
     * Kept as a field so the listener registered in onCreate and each later show call use the same
     * launcher.
     */
    private val voivodeshipSheetLauncher = VoivodeshipSheetLauncher()

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()
        // This is the state that prepareAddressForm restores from and navigateToUpload writes
        // into.
        val state = sharedViewModel.getOrCreateState()
        AutoCorrespondenceAddressView(
            windowInfo = windowInfo,
            state = state,
            correspondenceViewModel = correspondenceViewModel,
            addressViewModel = addressViewModel,
            onVoivodeshipClick = ::handleAddressVoivodeshipClick,
            navigateToUpload = {
                sharedViewModel.getOrCreateState().ownersData.updateAddress(addressViewModel.buildAddress())
                // the choice is kept too: the owners' screen shows the correspondence address only when it is not the same
                sharedViewModel.getOrCreateState().ownersData.isOwnerAddressForCorrespondenceSame =
                    correspondenceViewModel.getState.value.isCorrespondenceAddressTheSameChecked
                navigateDirections(
                    AutoCorrespondenceAddressFragmentDirections.toUploadDataAction(
                        AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE
                    )
                )
            }
        )
    }

    private suspend fun observeSaveEnabled() {
        // Each emission is destructured as a pair, and only its second component is used; it is
        // forwarded to setLoading while collection runs.
        addressViewModel.submitState.collect { (_, isEnabled) ->
            correspondenceViewModel.setLoading(isEnabled)
        }
    }

    private fun handleAddressVoivodeshipClick() {
        // The form's current voivodeship and postal code are passed to the sheet, with a missing
        // postal code sent as an empty string.
        voivodeshipSheetLauncher.show(
            this,
            addressViewModel.buildAddress().state,
            addressViewModel.buildAddress().postalCode.orEmpty()
        )
    }

    private fun handleAddressVoivodeshipResult(item: String) {
        // This is the result callback given to the launcher in onCreate, and it hands the picked
        // value to the form view model.
        addressViewModel.onVoivodeshipChanged(item)
    }

    private fun prepareAddressForm() {
        correspondenceViewModel.restoreState(sharedViewModel.getOrCreateState())
        // A stored correspondence address takes priority; otherwise the registered address
        // pre-fills the form, and if both are null the form is initialised with null.
        val hasAddress = sharedViewModel.getOrCreateState().owner.correspondenceAddress != null

        val correspondenceAddress =
            if (hasAddress) sharedViewModel.getOrCreateState().owner.correspondenceAddress?.let { BasicAddressV2(it) }
            else sharedViewModel.getOrCreateState().owner.registeredAddress?.let { BasicAddressV2(it) }

        addressViewModel.initViewStates(correspondenceAddress, true)

        // A stored correspondence address is shown with input disabled, while the
        // registered-address fallback or an empty form stays editable.
        if (hasAddress) {
            addressViewModel.disableAddressInput()
        } else {
            addressViewModel.enableAddressInput()
        }
    }

    private fun initViews() {
        binding.composeView.setContent {
            ThemeSurface { ViewContent() }
        }
    }

    private fun collectSaveEvents() {
        launchRepeatOnViewStarted { observeSaveEnabled() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, once per fragment instance, before any view exists.
        voivodeshipSheetLauncher.listenForResult(this, ::handleAddressVoivodeshipResult)
    }

    /**
     * Title, progress and navigation type are reapplied on every resume, not only when the view is
     * first created.
     */
    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.auto_add_correspondence_address_fragment_title))
        updateProgress(42)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view models are seeded before setContent runs, so the first composition already sees
        // the restored choice, the address and whether input is disabled.
        prepareAddressForm()
        collectSaveEvents()
        initViews()
    }

    companion object
}
