/*
 * Hosts a Compose screen for filling in one co-owner's personal and address data, where subclasses
 * supply the view type, the co-owner's index and what submitting does. When the view is created,
 * it loads that co-owner from the shared state into the form view model and seeds the address view
 * model from the saved-instance bundle or the stored address. It then starts collecting the
 * address submit state and sets the Compose content. Form edits, address submit emissions and
 * voivodeship picks all lead to saveCoOwnerData, which merges the form input with the stored
 * co-owner and writes it back at the same index. Apart from voivodeship picks, that saving happens
 * only in the ADDRESS view type. The built address is also put into the saved-instance bundle so
 * it survives recreation.
 */
package pl.jalralin.moje.feature.auto.ownersdata.coowner

import address.form.RegisteredAddressViewModel
import app.address.AddressUiState
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import resources.StringResources
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import coowner.AutoFillCoOwnerView
import coowner.CoOwnerFormViewModel
import app.form.FieldUtils
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import text.LocalizedText
import navigation.NavigationType
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import autoresources.UiText
import app.melvovo.sheet.VoivodeshipSheetLauncher
import windowinfo.rememberWindowInfo

abstract class BaseFillCoOwnerFragment :
    BaseAutoFragment(FragmentComposeViewBindingFactory) {

    protected val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * Selects the header, the title and whether edits are saved straight away.
     */
    abstract val viewType: AutoFillCoOwnerViewType
    /**
     * Position in the shared owners data, used both for reading the co-owner and for writing it
     * back through setOrAddCoOwner.
     */
    abstract val coOwnerIndex: Int

    protected val coOwnerViewModel: CoOwnerFormViewModel by viewModel()
    internal val addressViewModel: RegisteredAddressViewModel by viewModel()

  /**
   * Registered in onCreate; its result handler stores the chosen voivodeship and saves.
   */
  private val resultListener = VoivodeshipSheetLauncher()

  abstract fun submitForm()

  /**
   * Open so subclasses can replace the screen; the default routes user data changes through the
   * view-type check and the button to submitForm.
   */
  @Composable
  protected open fun renderContent() {
    val windowInfo = rememberWindowInfo()
    val viewModel = coOwnerViewModel
    val addressViewModel = addressViewModel
    val topBarConfig = buildTopBarConfig()

    AutoFillCoOwnerView(
        windowInfo = windowInfo,
        viewModel = viewModel,
        addressViewModel = addressViewModel,
        buttonLabel = topBarConfig,
        onUserDataChange = ::handleCoOwnerDataChange,
        onVoivodeshipClick = ::handleAddressVoivodeshipClick,
        onButtonClick = { submitForm() }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered once per fragment instance rather than per view, so a recreated view does not add
    // another listener.
    resultListener.listenForResult(this, ::handleAddressVoivodeshipResult)
  }

  override fun onResume() {
    super.onResume()
    setNavigationType(NavigationType.BACK_TITLE)
    updateProgress(42)
    updateTitle(resolveTitle())
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Uses the same key that restoreAddress reads, so unsaved address input is restored after
    // recreation.
    outState.putParcelable("address_saved_instance_state_key", addressViewModel.buildAddress())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs before the collector and the Compose content, so both view models are initialised
    // before the UI reads them or a submit emission triggers a save.
    restoreAddress(savedInstanceState)
    launchStateCollector()
    setupComposeContent()
  }

  private fun setupComposeContent() {
    binding.composeView.setContent {
      ThemeSurface {
        renderContent()
      }
    }
  }

  private fun launchStateCollector() {
    launchRepeatOnViewStarted {
      // state.second is passed on as the processing flag; each emission also saves the data when
      // in the ADDRESS view type.
      addressViewModel.submitState.collect { state ->
        coOwnerViewModel.setProcessing(state.second)
        handleCoOwnerDataChange()
      }
    }
  }

  private fun buildTopBarConfig(): LocalizedText.UiTextRef {
    // The result is passed to the view as buttonLabel; ADD and EDIT share one resource.
    return when (viewType) {
      AutoFillCoOwnerViewType.ADD,
      AutoFillCoOwnerViewType.EDIT -> LocalizedText.UiTextRef(StringResources.coOwnerFormHeader)
      AutoFillCoOwnerViewType.ADDRESS -> LocalizedText.UiTextRef(StringResources.coOwnerAddressHeader)
    }
  }

  private fun resolveTitle(): String {
    return when (viewType) {
      AutoFillCoOwnerViewType.ADD -> getString(StringResources.addCoOwnerTitle)
      AutoFillCoOwnerViewType.EDIT -> getString(UiText.editCoOwnerTitle)
      AutoFillCoOwnerViewType.ADDRESS -> getString(UiText.coOwnerAddressTitle)
    }
  }

  private fun handleAddressVoivodeshipClick() {
    // Builds the address twice, once for the voivodeship and once for the postal code; a null
    // postal code is sent as an empty string.
    resultListener.show(
        this,
        addressViewModel.buildAddress().state,
        addressViewModel.buildAddress().postalCode.orEmpty()
    )
  }

  private fun handleAddressVoivodeshipResult(item: String) {
    // Unlike form edits, a voivodeship choice is saved in every view type.
    addressViewModel.onVoivodeshipChanged(item)
    saveCoOwnerData()
  }

  private fun handleCoOwnerDataChange() {
    when (viewType) {
      AutoFillCoOwnerViewType.ADDRESS -> saveCoOwnerData()
      else -> Unit
    }
  }

  private fun restoreAddress(savedInstanceState: Bundle?) {
    coOwnerViewModel.loadCoOwner(sharedViewModel.getOrCreateState(), coOwnerIndex, viewType)

    val coOwnerData = sharedViewModel.getOrCreateState().ownersData.getCoOwnerAt(coOwnerIndex)
    // An address kept in the saved state takes precedence over the stored co-owner address.
    val currentAddress = savedInstanceState?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelable("address_saved_instance_state_key", BasicAddressV2::class.java)
      } else {
        it.getParcelable<Parcelable>("address_saved_instance_state_key") as? BasicAddressV2
      }
    }
    // If the bundle holds an address, it wins; otherwise the stored co-owner address is wrapped;
    // if neither exists, null reaches initViewStates.
    val baseAddress = currentAddress ?: coOwnerData?.address?.let { BasicAddressV2(it) }
    // Editability follows the stored postal code, not the restored one, so restoring from the
    // bundle does not change whether the zip field is enabled.
    val isEditable = FieldUtils.isEditable(coOwnerData?.address?.postalCode)
    addressViewModel.initViewStates(
        baseAddress,
        zipCodeEnable = isEditable
    )
  }

  /**
   * Protected so subclasses can call it from submitForm.
   */
  protected fun saveCoOwnerData() {
    val coOwnerData = sharedViewModel.getOrCreateState().ownersData.getCoOwnerAt(coOwnerIndex)
    val ownersData = sharedViewModel.getOrCreateState().ownersData

    // Each field copies the existing rule value with only value replaced by the form input,
    // keeping its other properties; when there is no co-owner at the index, a fresh rule value
    // holding just the input is built.
    val ownerFirstName = coOwnerData?.firstName?.copy(value = coOwnerViewModel.uiState.value.firstNameViewData.input)
        ?: QueryDataStringRuleValue(value = coOwnerViewModel.uiState.value.firstNameViewData.input)

    val ownerLastName = coOwnerData?.lastName?.copy(value = coOwnerViewModel.uiState.value.lastNameViewData.input)
        ?: QueryDataStringRuleValue(value = coOwnerViewModel.uiState.value.lastNameViewData.input)

    val ownerPesel = coOwnerData?.pesel?.copy(value = coOwnerViewModel.uiState.value.peselViewData.input)
        ?: QueryDataPeselRuleValue(value = coOwnerViewModel.uiState.value.peselViewData.input)

    val isCoOwnerHasCompany = coOwnerViewModel.uiState.value.isCoOwnerHasCompanyChecked

    val ownerRegon = coOwnerData?.regon?.copy(value = coOwnerViewModel.uiState.value.regonViewData.input)
        ?: QueryDataStringRuleValue(value = coOwnerViewModel.uiState.value.regonViewData.input)
    val currentAddress = addressViewModel.buildAddress()
    val autoAddress = AutoAddress(currentAddress)

    val coOwnerDataToSave = AutoCoOwnerData(
        _firstName = ownerFirstName,
        _lastName = ownerLastName,
        _pesel = ownerPesel,
        _ofpdg = isCoOwnerHasCompany,
        _regon = ownerRegon,
        _address = autoAddress
    )
    // Each call rebuilds the whole co-owner record from the current form and address state, then
    // replaces or adds it at coOwnerIndex.
    ownersData.setOrAddCoOwner(coOwnerIndex, coOwnerDataToSave)
  }
}
