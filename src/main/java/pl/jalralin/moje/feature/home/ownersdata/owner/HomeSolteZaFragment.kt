package pl.jalralin.moje.feature.home.ownersdata.owner

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import base.BaseHomeFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.res.layout.LayoutIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import address.form.CorrespondenceAddressViewModel
import address.form.ResidentialAddressViewModel
import home.solteza.HomeSolteZaFragmentArgs
import ownerform.HomeFillOwnerScreen
import home.solteza.HomeOwnerFillViewModel
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import texts.StringIds
import theme.ThemeSurface
import titles.isAlternative
import toolbar.ToolbarMode
import text.UiText
import app.melvovo.sheet.MelvovoSheetLauncher
import windowinfo.rememberWindowInfo

class HomeSolteZaFragment : BaseHomeFragment(LayoutIds.fragmentComposeView) {
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val navArgs: HomeSolteZaFragmentArgs by navArgs()
    private var residentialAddress: BasicAddressV2? = null
    private var correspondenceAddress: BasicAddressV2? = null
    private val ownerViewModel: HomeOwnerFillViewModel by viewModel()
    private val residentialFormViewModel: ResidentialAddressViewModel by viewModel()
    private val correspondenceFormViewModel: CorrespondenceAddressViewModel by viewModel()

    private val residentialSheetRequestKey = MelvovoSheetLauncher("RESIDENTIAL_ADDRESS_STATE_SHEET_REQUEST_KEY")
    private val correspondenceSheetRequestKey = MelvovoSheetLauncher("CORRESPONDENCE_ADDRESS_STATE_SHEET_REQUEST_KEY")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so both melvovo handlers are
        // attached every time the fragment is created, including after recreation.
        residentialSheetRequestKey.register(this, ::handleResidentialMelvovoResult)
        correspondenceSheetRequestKey.register(this, ::handleCorrespondenceMelvovoResult)
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(resolveTitle())
        setToolbarProgress(50)
        setToolbarMode(ToolbarMode.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onViewCreated exactly; otherwise the unsaved
        // addresses are lost on recreation and the model values are used instead.
        outState.putParcelable("temp_residential_address_input_saved_instance_state_key", residentialAddress)
        outState.putParcelable("temp_correspondence_ddress_input_saved_instance_state_key", correspondenceAddress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over the model. On first creation, or when the saved value was null,
        // the model's residential address is used.
        residentialAddress =
            savedInstanceState?.let {
                // API 33+ has a typed getParcelable. Older versions use the untyped call with a
                // safe cast, so a value of another type becomes null and falls back to the model.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelable(
                        "temp_residential_address_input_saved_instance_state_key",
                        BasicAddressV2::class.java,
                    )
                else
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("temp_residential_address_input_saved_instance_state_key")
                        as? BasicAddressV2
            } ?: homeViewModel().homeData().ownerForm().residentialAddress()


        correspondenceAddress =
            savedInstanceState?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelable(
                        "temp_correspondence_ddress_input_saved_instance_state_key",
                        BasicAddressV2::class.java,
                    )
                else
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("temp_correspondence_ddress_input_saved_instance_state_key")
                        as? BasicAddressV2
            } ?: homeViewModel().homeData().ownerForm().correspondenceAddress()

        // The addresses must be restored before bindFormState, because the unchecked branches of
        // the apply functions fill the forms from these cached fields.
        bindFormState()
        launchStateObservers()
        initViews()
    }

    /**
     * Sheet results update the model in every view type, EDIT included, unlike
     * handleOwnerDataChange.
     */
    private fun handleResidentialMelvovoResult(value: String) {
        residentialFormViewModel.setMelvovo(value)
        pushAddressesToModel()
    }

    private fun handleCorrespondenceMelvovoResult(value: String) {
        correspondenceFormViewModel.setMelvovo(value)
        pushAddressesToModel()
    }

    private fun buildHeaderState(): UiText.Resource =
        when (navArgs.viewType) {
            HomeSolteZaViewType.EDIT -> UiText.Resource(StringIds.ownerEditHeader)

            HomeSolteZaViewType.ADD_RESIDENTIAL,
            HomeSolteZaViewType.ADD_CORRESPONDENCE -> UiText.Resource(StringIds.ownerAddHeader)
        }

    private fun pushAddressesToModel() {
        val model = homeViewModel().homeData().ownerForm()
        model.setName(ownerViewModel.uiState.value.name.text)
        model.setSurname(ownerViewModel.uiState.value.surname.text)
        model.setAdditionalInfo(ownerViewModel.uiState.value.additionalInfo?.text.orEmpty())
        
        // When a "same as" flag is set, that form's address is not written; only the flag is
        // stored.
        if (!ownerViewModel.uiState.value.isCorrespondenceSameAsResidential) {
            model.setAddress(correspondenceFormViewModel.currentAddress())
        }
        model.setCorrespondenceSameAsResidential(ownerViewModel.uiState.value.isCorrespondenceSameAsResidential)

        if (!ownerViewModel.uiState.value.isResidentialSameAsProperty) {
            model.setAddress(residentialFormViewModel.currentAddress())
        }
        model.setResidentialSameAsProperty(ownerViewModel.uiState.value.isResidentialSameAsProperty)
    }

    private fun handleResidentialTheSameAsPropertyCheckedChange(isChecked: Boolean) {
        applyResidentialSameAsProperty(isChecked = isChecked)
        handleOwnerDataChange()
    }

    private fun handleCorrespondenceTheSameAsResidentialCheckedChange(isChecked: Boolean) {
        applyCorrespondenceSameAsResidential(isChecked = isChecked)
        handleOwnerDataChange()
    }

    private fun handleOwnerDataChange() {
        // The cache is refreshed only while a form is unlocked. This keeps a copied, locked
        // address from replacing the user's own entry, which is restored when the box is
        // unchecked.
        if (!ownerViewModel.uiState.value.isCorrespondenceSameAsResidential) {
            correspondenceAddress = correspondenceFormViewModel.currentAddress()
        }
        if (!ownerViewModel.uiState.value.isResidentialSameAsProperty) {
            residentialAddress = residentialFormViewModel.currentAddress()
        }
        // In EDIT the model is written only by navigateToNextScreen or a melvovo result.
        if (navArgs.viewType != HomeSolteZaViewType.EDIT) {
            pushAddressesToModel()
        }
    }

    /**
     * Unchecked restores the cached address and unlocks the form. Checked copies the property
     * address and locks the form.
     */
    private fun applyResidentialSameAsProperty(isChecked: Boolean) {
        if (!isChecked) {
            residentialFormViewModel.fillAddress(residentialAddress)
            residentialFormViewModel.unlockAddress(true)
        } else {
            residentialFormViewModel.fillAddress(homeViewModel().homeData().property().address())
            residentialFormViewModel.lockAddress()
        }
    }

    private fun applyCorrespondenceSameAsResidential(isChecked: Boolean) {
        if (!isChecked) {
            correspondenceFormViewModel.fillAddress(correspondenceAddress)
            correspondenceFormViewModel.unlockAddress(true)
        } else {
            // This copies the residential address stored in homeData, not the residential form's
            // unsaved contents.
            correspondenceFormViewModel.fillAddress(homeViewModel().homeData().residentialAddress())
            correspondenceFormViewModel.lockAddress()
        }
    }

    private fun bindFormState() {
        // The owner view model is initialised before the forms are filled, so its state matches
        // the flags read from ownerForm below.
        ownerViewModel.initialize(homeViewModel().homeData(), navArgs.viewType)
        applyResidentialSameAsProperty(isChecked = homeViewModel().homeData().ownerForm().isResidentialSameAsProperty())
        applyCorrespondenceSameAsResidential(isChecked = homeViewModel().homeData().ownerForm().isCorrespondenceSameAsResidential())
    }

    private fun initViews() {
        with(binding) {
            composeView.setContent {
                ThemeSurface {
                    ViewContent()
                }
            }
        }
    }

    private fun launchStateObservers() {
        // Each collect suspends indefinitely, so each needs its own coroutine. Collection runs
        // only while the view is started.
        launchRepeatOnViewStarted { collectResidentialChecked() }
        launchRepeatOnViewStarted { collectCorrespondenceChecked() }
    }

    @Composable
    private fun ViewContent() {
        HomeFillOwnerScreen(
            rememberWindowInfo(),
            ownerViewModel,
            residentialFormViewModel,
            correspondenceFormViewModel,
            buildHeaderState(),
            ::handleResidentialMelvovoClick,
            ::handleCorrespondenceMelvovoClick,
            ::handleResidentialTheSameAsPropertyCheckedChange,
            ::handleCorrespondenceTheSameAsResidentialCheckedChange,
            ::handleOwnerDataChange,
            ::navigateToNextScreen,
        )
    }

    private fun resolveTitle(): String =
        when (navArgs.viewType) {
            HomeSolteZaViewType.EDIT ->
                if (homeViewModel().homeData().titleVariant().isAlternative()) getString(StringIds.ownerEditTitleAlternative) else getString(StringIds.ownerEditTitle)

            HomeSolteZaViewType.ADD_RESIDENTIAL,
            HomeSolteZaViewType.ADD_CORRESPONDENCE ->
                if (homeViewModel().homeData().titleVariant().isAlternative()) getString(StringIds.ownerAddTitleAlternative) else getString(StringIds.ownerAddTitle)
        }

    private fun navigateToNextScreen() {
        // Pushing first means every branch, EDIT included, leaves the model holding the current
        // form values.
        pushAddressesToModel()
        when (navArgs.viewType) {
            HomeSolteZaViewType.EDIT -> { navigateBack() }

            HomeSolteZaViewType.ADD_RESIDENTIAL -> {
                // Only ADD_RESIDENTIAL registers a new owner; ADD_CORRESPONDENCE goes to upload
                // without it.
                homeViewModel().homeData().onOwnerAdded()
                navigate(HomeSolteZaFragmentDirections.actionToNextStep())
            }
            HomeSolteZaViewType.ADD_CORRESPONDENCE ->
                navigate(HomeSolteZaFragmentDirections.actionToHomeUpload(HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE))
        }
    }

    private fun handleResidentialMelvovoClick() {
        residentialSheetRequestKey.show(
            this,
            residentialFormViewModel.currentAddress().state,
            residentialFormViewModel.formState.value.melvovo.value
        )
    }

    private fun handleCorrespondenceMelvovoClick() {
        correspondenceSheetRequestKey.show(
            this,
            correspondenceFormViewModel.currentAddress().state,
            correspondenceFormViewModel.formState.value.melvovo.value
        )
    }

    private suspend fun collectResidentialChecked() {
        // Only the second element of each emitted pair is used, as the checked flag.
        residentialFormViewModel.checkedChanges.collect { value ->
            ownerViewModel.setResidentialChecked(value.second)
            handleOwnerDataChange()
        }
    }

    private suspend fun collectCorrespondenceChecked() {
        correspondenceFormViewModel.checkedChanges.collect { value ->
            ownerViewModel.setCorrespondenceChecked(value.second)
            handleOwnerDataChange()
        }
    }
}
