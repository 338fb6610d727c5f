/*
 * Hosts a Compose screen for filling in or editing an owner's first name, last name, PESEL,
 * residential address and correspondence address, backed by three view models. In onViewCreated
 * the two address drafts are restored from the saved bundle, or else taken from the session's
 * owner contacts. bindFormState then seeds the form view models from those drafts, and only after
 * that do the observers and the Compose content start. Callbacks from the screen, flow emissions
 * and voivodeship sheet results all lead to handleOwnerDataChange or pushAddressesToModel, which
 * copy form state into sessionManager.homeState.ownerContacts. Where the screen leads next depends
 * on navArgs.viewType, and the session model is written once more just before leaving.
 */
package pl.jalralin.moje.feature.home.ownersdata.owner

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import base.HomeBaseFragment as BaseHomeFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import address.form.CorrespondenceAddressViewModel
import address.form.ResidentialAddressViewModel
import home.solteza.HomeFillOwnerFragmentArgs
import home.solteza.HomeFillOwnerView as HomeFillOwnerScreen
import home.solteza.HomeOwnerFillViewModel
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import app.resources.ids.StringIds
import theme.ThemeSurface
import homepath.isBusiness
import navigation.NavigationType
import text.UiText
import app.melvovo.sheet.VoivodeshipSheetLauncher
import windowinfo.rememberWindowInfo

class HomeFillOwnerFragment : BaseHomeFragment(FragmentComposeViewBindingFactory.layoutId) {
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val navArgs: HomeFillOwnerFragmentArgs by navArgs()
    /**
     * Local drafts of each address as last typed. They are kept while a "same as" box is ticked,
     * so unticking can reload what the user entered, and they survive recreation through
     * onSaveInstanceState.
     */
    private var residentialAddress: BasicAddressV2? = null
    private var correspondenceAddress: BasicAddressV2? = null
    private val ownerViewModel: HomeOwnerFillViewModel by viewModel()
    private val residentialFormViewModel: ResidentialAddressViewModel by viewModel()
    private val correspondenceFormViewModel: CorrespondenceAddressViewModel by viewModel()

    /**
     * Each launcher has its own request key, so a result from one voivodeship sheet only reaches
     * the matching form.
     */
    private val residentialSheetRequestKey = VoivodeshipSheetLauncher("RESIDENTIAL_ADDRESS_STATE_SHEET_REQUEST_KEY")
    private val correspondenceSheetRequestKey = VoivodeshipSheetLauncher("CORRESPONDENCE_ADDRESS_STATE_SHEET_REQUEST_KEY")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result listeners are registered once per fragment instance here, not once per view in
        // onViewCreated.
        residentialSheetRequestKey.listenForResult(this, ::handleResidentialVoivodeshipResult)
        correspondenceSheetRequestKey.listenForResult(this, ::handleCorrespondenceVoivodeshipResult)
    }

    override fun onResume() {
        super.onResume()
        updateTitle(resolveTitle())
        updateProgress(50)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These key strings must match the ones read in onViewCreated character for character, or
        // the drafts are lost on recreation.
        outState.putParcelable("temp_residential_address_input_saved_instance_state_key", residentialAddress)
        outState.putParcelable("temp_correspondence_ddress_input_saved_instance_state_key", correspondenceAddress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and above uses the typed getParcelable. Older versions use the untyped call with
        // a safe cast, so a value of the wrong type becomes null. A null bundle or a missing key
        // falls back to the session's lastAddress.
        residentialAddress =
            savedInstanceState?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelable(
                        "temp_residential_address_input_saved_instance_state_key",
                        BasicAddressV2::class.java,
                    )
                else
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("temp_residential_address_input_saved_instance_state_key")
                        as? BasicAddressV2
            } ?: sessionManager.homeState.ownerContacts.lastAddress


        // Same restore as above, but the fallback is the session's firstAddress.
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
            } ?: sessionManager.homeState.ownerContacts.firstAddress

        // Order matters: bindFormState reads the drafts assigned just above, and the observers
        // must be running before the content can emit.
        bindFormState()
        launchStateObservers()
        initViews()
    }

    /**
     * Unlike handleOwnerDataChange, a sheet result writes to the session model in every view type,
     * EDIT included.
     */
    private fun handleResidentialVoivodeshipResult(value: String) {
        residentialFormViewModel.onVoivodeshipChanged(value)
        pushAddressesToModel()
    }

    private fun handleCorrespondenceVoivodeshipResult(value: String) {
        correspondenceFormViewModel.onVoivodeshipChanged(value)
        pushAddressesToModel()
    }

    /**
     * EDIT has its own header. Both add types share one header.
     */
    private fun buildHeaderState(): UiText.Resource =
        when (navArgs.viewType) {
            HomeFillOwnerViewType.EDIT -> UiText.Resource(StringIds.ownerEditHeader)

            HomeFillOwnerViewType.ADD_RESIDENTIAL,
            HomeFillOwnerViewType.ADD_CORRESPONDENCE -> UiText.Resource(StringIds.ownerAddHeader)
        }

    /**
     * Copies name and last name, and PESEL as an empty string when peselViewData is null. An
     * address is written through addOrReplaceAddress only when its box is unticked, while both
     * flags are always stored. Example: correspondence ticked and residential unticked stores only
     * the residential form's address, with the flags true and false.
     */
    private fun pushAddressesToModel() {
        val model = sessionManager.homeState.ownerContacts
        model.updateFirstName(ownerViewModel.state.value.firstNameViewData.input)
        model.updateLastName(ownerViewModel.state.value.lastNameViewData.input)
        model.updatePesel(ownerViewModel.state.value.peselViewData?.input.orEmpty())
        
        if (!ownerViewModel.state.value.isCorrespondenceTheSameAsResidentialChecked) {
            model.addOrReplaceAddress(correspondenceFormViewModel.buildAddress())
        }
        model.isCorrespondenceAddressTheSameAsResidential = ownerViewModel.state.value.isCorrespondenceTheSameAsResidentialChecked

        if (!ownerViewModel.state.value.isResidentialTheSameAsPropertyChecked) {
            model.addOrReplaceAddress(residentialFormViewModel.buildAddress())
        }
        model.isResidentialAddressTheSameAsProperty = ownerViewModel.state.value.isResidentialTheSameAsPropertyChecked
    }

    private fun handleResidentialTheSameAsPropertyCheckedChange(isChecked: Boolean) {
        applyResidentialSameAsProperty(isChecked = isChecked)
        handleOwnerDataChange()
    }

    private fun handleCorrespondenceTheSameAsResidentialCheckedChange(isChecked: Boolean) {
        applyCorrespondenceSameAsResidential(isChecked = isChecked)
        handleOwnerDataChange()
    }

    /**
     * Snapshots each editable form into its draft so that a later tick and untick restores it. In
     * EDIT mode the session model stays untouched until navigateToNextScreen.
     */
    private fun handleOwnerDataChange() {
        if (!ownerViewModel.state.value.isCorrespondenceTheSameAsResidentialChecked) {
            correspondenceAddress = correspondenceFormViewModel.buildAddress()
        }
        if (!ownerViewModel.state.value.isResidentialTheSameAsPropertyChecked) {
            residentialAddress = residentialFormViewModel.buildAddress()
        }
        if (navArgs.viewType != HomeFillOwnerViewType.EDIT) {
            pushAddressesToModel()
        }
    }

    /**
     * Unticked: the form reloads the residential draft and accepts input. Ticked: the form shows
     * the property address from homeData and input is disabled.
     */
    private fun applyResidentialSameAsProperty(isChecked: Boolean) {
        if (!isChecked) {
            residentialFormViewModel.initViewStates(residentialAddress)
            residentialFormViewModel.enableAddressInput(true)
        } else {
            residentialFormViewModel.initViewStates(sessionManager.homeState.homeData.address)
            residentialFormViewModel.disableAddressInput()
        }
    }

    /**
     * Ticked: the form mirrors the session's lastAddress instead of the draft, and input is
     * disabled.
     */
    private fun applyCorrespondenceSameAsResidential(isChecked: Boolean) {
        if (!isChecked) {
            correspondenceFormViewModel.initViewStates(correspondenceAddress)
            correspondenceFormViewModel.enableAddressInput(true)
        } else {
            correspondenceFormViewModel.initViewStates(sessionManager.homeState.ownerContacts.lastAddress)
            correspondenceFormViewModel.disableAddressInput()
        }
    }

    /**
     * The owner view model is initialized first. Each form is then set from the stored flags,
     * which decide whether it shows its draft or the linked address.
     */
    private fun bindFormState() {
        ownerViewModel.initialize(sessionManager.homeState, navArgs.viewType)
        applyResidentialSameAsProperty(isChecked = sessionManager.homeState.ownerContacts.isResidentialAddressTheSameAsProperty)
        applyCorrespondenceSameAsResidential(isChecked = sessionManager.homeState.ownerContacts.isCorrespondenceAddressTheSameAsResidential)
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

    /**
     * Each collector gets its own launch because collect suspends until its flow ends, so a second
     * collect in the same block would wait behind the first.
     */
    private fun launchStateObservers() {
        launchRepeatOnViewStarted { collectResidentialChecked() }
        launchRepeatOnViewStarted { collectCorrespondenceChecked() }
    }

    /**
     * Wires every view model and handler into the screen. The header is rebuilt whenever this
     * recomposes.
     */
    @Composable
    private fun ViewContent() {
        HomeFillOwnerScreen(
            rememberWindowInfo(),
            ownerViewModel,
            residentialFormViewModel,
            correspondenceFormViewModel,
            buildHeaderState(),
            ::handleResidentialVoivodeshipClick,
            ::handleCorrespondenceVoivodeshipClick,
            ::handleResidentialTheSameAsPropertyCheckedChange,
            ::handleCorrespondenceTheSameAsResidentialCheckedChange,
            ::handleOwnerDataChange,
            ::navigateToNextScreen,
        )
    }

    /**
     * Four titles, chosen by view type and by whether the home path is business.
     */
    private fun resolveTitle(): String =
        when (navArgs.viewType) {
            HomeFillOwnerViewType.EDIT ->
                if (sessionManager.homeState.homePath.isBusiness()) getString(StringIds.ownerEditTitleAlternative) else getString(StringIds.ownerEditTitle)

            HomeFillOwnerViewType.ADD_RESIDENTIAL,
            HomeFillOwnerViewType.ADD_CORRESPONDENCE ->
                if (sessionManager.homeState.homePath.isBusiness()) getString(StringIds.ownerAddTitleAlternative) else getString(StringIds.ownerAddTitle)
        }

    /**
     * The model is written first so every branch leaves with the latest form state.
     * ADD_RESIDENTIAL also runs syncAddresses before going to the overview. ADD_CORRESPONDENCE
     * opens the upload screen for correspondence contact data.
     */
    private fun navigateToNextScreen() {
        pushAddressesToModel()
        when (navArgs.viewType) {
            HomeFillOwnerViewType.EDIT -> { navigateBack() }

            HomeFillOwnerViewType.ADD_RESIDENTIAL -> {
                sessionManager.homeState.syncAddresses()
                navigateDirections(OwnerFragmentDirections.actionOwnerDataToOverview())
            }
            HomeFillOwnerViewType.ADD_CORRESPONDENCE ->
                navigateDirections(OwnerFragmentDirections.actionFillOwnerToUploadData(HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE))
        }
    }

    /**
     * Opens the sheet preset with the form's current state and zip code. The pick comes back
     * through handleResidentialVoivodeshipResult.
     */
    private fun handleResidentialVoivodeshipClick() {
        residentialSheetRequestKey.show(
            this,
            residentialFormViewModel.buildAddress().state,
            residentialFormViewModel.state.value.zipCode.input
        )
    }

    private fun handleCorrespondenceVoivodeshipClick() {
        correspondenceSheetRequestKey.show(
            this,
            correspondenceFormViewModel.buildAddress().state,
            correspondenceFormViewModel.state.value.zipCode.input
        )
    }

    /**
     * On each submitState emission, its second component goes to setReadOnly and then the drafts
     * are refreshed.
     */
    private suspend fun collectResidentialChecked() {
        residentialFormViewModel.submitState.collect { value ->
            ownerViewModel.setReadOnly(value.second)
            handleOwnerDataChange()
        }
    }

    /**
     * The correspondence counterpart: the second component goes to setEditEnabled instead.
     */
    private suspend fun collectCorrespondenceChecked() {
        correspondenceFormViewModel.submitState.collect { value ->
            ownerViewModel.setEditEnabled(value.second)
            handleOwnerDataChange()
        }
    }
}
