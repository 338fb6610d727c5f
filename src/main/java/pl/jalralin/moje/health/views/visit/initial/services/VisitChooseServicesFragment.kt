package pl.jalralin.moje.health.views.visit.initial.services

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ui.dialog.DialogController
import app.error.ErrorHandler
import app.ui.ext.onClick
import extensions.visibleIf
import app.ui.ext.hideKeyboard
import lifecycle.FlowExtensions
import lifecycle.ViewCreatedCallbacks
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import picker.ServiceSelectionDialog
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.databinding.FragmentVisitChooseServicesBinding
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthMedicalServicesResponse
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.health.views.visit.initial.services.list.MedicalServiceCheckboxListItem
import pl.jalralin.moje.health.views.visit.initial.services.list.MedicalServiceCheckboxRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import purchase.BuyPackageViewModel
import purchase.ServicesPanel
import rows.ServiceRow
import pl.jalralin.moje.health.views.visit.initial.services.ServiceCodeFilter
import selection.ServiceSelectionResult
import health.settings.HealthSettingsViewModel
import unnamed.viewBinding
import visit.SelectedService
import visit.VisitState
import visit.VisitViewModel

class VisitChooseServicesFragment : HomeBaseFragment(R.layout.fragment_visit_choose_services), ViewCreatedCallbacks {
  private val binding by viewBinding { FragmentVisitChooseServicesBinding.bind(requireView()) }
  private val buyProcessViewModel by activityViewModel<BuyPackageViewModel>()
  private val visitManager by activityViewModel<VisitViewModel>()
  private val settingsViewModel by activityViewModel<HealthSettingsViewModel>()
  private val errorHandler by inject<ErrorHandler>()
  private val dialogHelper by inject<DialogController>()
  private val serviceFilter by inject<ServiceCodeFilter>()
  private lateinit var healthSettings: HealthSettingsResponse
  private var adapter: RendererAdapter? = null
  private var services = listOf<MedicalServiceCheckboxListItem>()
  private var selectedServices = mutableListOf<MedicalService>()
  /**
   * This is read once and is null when the fragment was created without the argument.
   */
  private val cengurId: String? by lazy {
    arguments?.getString(ARG_CENGUR_ID, null)
  }
  private var saveEnabled = true
  private val selectedServicesLiveData = MutableLiveData<List<MedicalService>>(emptyList())
  private val dropdownVisibleLiveData = MutableLiveData(false)

  override fun getMenuItemId() = R.id.health
  override fun getTabState() = MenuType.BACK_TITLE
  override fun getScreenTitle() = getString(R.string.select_service)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // With no item animator, notifyItemChanged redraws a checkbox row in place without a change
    // animation.
    binding.recycler.itemAnimator = null

    // Panel with the selected services above the list.
    binding.composeTop.apply {
      // The composition lives until the fragment's view lifecycle is destroyed, rather than ending
      // when the view is detached.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent { Content() }
    }

    // Dropdown with the selected services, drawn over the list.
    binding.composeList.apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        val selectedServicesState by selectedServicesLiveData.observeAsState(emptyList())
        val dropdownVisible by dropdownVisibleLiveData.observeAsState(false)
        DropdownPopupContent(selectedServicesState ?: emptyList(), dropdownVisible)
      }
    }

    post()
    observeSettings()

    registerCallbacks(this)

    // After any error, the spinner is hidden and the button's enabled state is recomputed from the
    // current selection.
    buyProcessViewModel.errors().observe(
      viewLifecycleOwner,
      Observer {
        hideProgress()
        errorHandler.handle(it, context)
        updateSaveButton()
      }
    )
  }

  override fun setSaveEnabled(saveEnabled: Boolean) {
    this.saveEnabled = saveEnabled
    // The button shows only when saveEnabled is false and the adapter has items.
    binding.saveButton.visibleIf(!saveEnabled && !adapter?.items.isNullOrEmpty())
  }

  override fun showDisabled() = false

  @Composable
  fun Content() {
    val selected by selectedServicesLiveData.observeAsState(emptyList())
    val dropdownVisible by dropdownVisibleLiveData.observeAsState(false)

    AnimatedVisibility(
      visible = selected.isNotEmpty()
    ) {
      ServicesPanel(
        modifier = Modifier.padding(
          start = dimensionResource(R.dimen.spacing_2x),
          end = dimensionResource(R.dimen.spacing_2x),
          top = dimensionResource(R.dimen.spacing_2x)
        ),
        onAdd = { dropdownVisibleLiveData.value = true },
        onRemove = { dropdownVisibleLiveData.value = false },
        selectedServices = selected,
        dropdownVisible = dropdownVisible
      )
    }
  }

  // Shows the dropdown over the list; tapping the dimmed backdrop closes it.
  @Composable
  fun DropdownPopupContent(services: List<MedicalService>, visible: Boolean) {
    // The dropdown appears only while it is flagged visible and there is at least one selected
    // service.
    if (visible && services.isNotEmpty()) {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(top = dimensionResource(R.dimen.spacing_1x))
      ) {
        Spacer(
          modifier = Modifier
            .alpha(0.5f)
            .background(Color.Black)
            .matchParentSize()
            .clickable(
              interactionSource = MutableInteractionSource(),
              indication = null
            ) { dropdownVisibleLiveData.value = false }
        )
        DropdownContent(services)
      }
    } else {
      // Clearing the flag whenever the dropdown is not drawn prevents a stale true from reopening
      // it. Otherwise it could reappear the next time services are selected after the list had
      // emptied.
      dropdownVisibleLiveData.value = false
    }
  }

@Composable
fun DropdownContent(services: List<MedicalService>) {
  androidx.compose.material.Surface(
    modifier = Modifier
      .padding(
        start = dimensionResource(R.dimen.spacing_2x),
        end = dimensionResource(R.dimen.spacing_2x),
        bottom = 71.dp,
      )
      .fillMaxWidth(),
    shape = RoundedCornerShape(14.dp),
    elevation = dimensionResource(R.dimen.spacing_2x),
  ) {

    LazyColumn(
      modifier = Modifier
        .padding(vertical = dimensionResource(R.dimen.spacing_s))
    ) {
      items(services) { service ->
        ServiceRow(
          modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.spacing_1_5x))
            .height(IntrinsicSize.Min),
          title = service.serviceName.orEmpty(),
          leadingIcon = painterResource(R.drawable.ic_stetoskop),
          trailingContentDescription = stringResource(R.string.delete),
          doAction = { removeService(service) },
        )
      }
    }
  }
}

private fun removeService(service: MedicalService) {
  // Update underlying model for selected services
  val selectedService = services.find { it.service().serviceCode == service.serviceCode }
  selectedService?.setSelected(false)
  // Removing by serviceCode drops every selected entry that shares that code.
  selectedServices.removeAll { it.serviceCode == selectedService?.service()?.serviceCode }

  // Update checkbox list state without resetting search query
  val items = adapter?.items ?: emptyList()
  // The adapter may hold a filtered and reordered subset, so the row index is looked up there
  // rather than in services. If the row is filtered out, only the model changes. Every adapter
  // item must be a MedicalServiceCheckboxListItem for this cast.
  val checkboxIndex = items.indexOfFirst {
    (it as MedicalServiceCheckboxListItem).service().serviceCode == service.serviceCode
  }
  if (checkboxIndex >= 0) {
    val checkboxItem = items[checkboxIndex] as MedicalServiceCheckboxListItem
    checkboxItem.setSelected(false)
    adapter?.notifyItemChanged(checkboxIndex)
  }

  updateSelectedServices()
  updateSaveButton()
}

  private fun closeFragment() {
    activity?.hideKeyboard()
    parentFragmentManager.popBackStack()
  }

  /**
   * This reads healthSettings, which is lateinit. It must only be called after observeSettings has
   * assigned it, or the access throws.
   */
  private fun observeServicesLoad() {
    FlowExtensions.observe(
      buyProcessViewModel.buy(healthSettings.isBuyProcessForVisit()),
      viewLifecycleOwner
    ) {
      when (it) {
        is SimpleState.SuccessState -> {
          val response = it.data as HealthMedicalServicesResponse
          setupSearchAndList(response.services.orEmpty())
        }
        else -> {
          // Every non-success state is treated as ErrorState. The screen closes because it has no
          // list to show.
          errorHandler.handle((it as SimpleState.ErrorState).exception, context)
          parentFragmentManager.popBackStack()
        }
      }
    }
  }

  // Automatic laboratory visits take their services from the visit, others load them.
  private fun observeSettings() {
    FlowExtensions.observe(
      settingsViewModel.load(), viewLifecycleOwner
    ) { settingsResponse ->
      healthSettings = settingsResponse
      // LABORATORY_AUTO visits reuse the services already stored on the visit. Every other visit
      // type fetches them through buyProcessViewModel.
      if (visitManager.state.visitType == VisitState.LABORATORY_AUTO) {
        setupSearchAndList(visitManager.state.services?.map {
          it.service()
        } ?: emptyList())
      } else {
        observeServicesLoad()
      }
    }
  }

  private fun setupSearchAndList(list: List<MedicalService>) {
    hideProgress()

    binding.searchEdit.setupView(object : PzuSearchEditText.SearchListener {
      override fun onTextChanged2(text: String) {
        filterServices(text)
      }

      override fun onClear() {
      }
    })

    adapter = RendererAdapter().apply {
      registerRenderer(MedicalServiceCheckboxRenderer(requireContext(), this@VisitChooseServicesFragment::toggleService))
    }

    // Entries without a name are dropped. Earlier picks are restored by comparing whole services
    // with the visit's selection, not by serviceCode.
    services = list.filter { it.serviceName.isNullOrEmpty().not() }
      .map { service ->
        MedicalServiceCheckboxListItem(
          service = service,
          isSelected = visitManager.state.selectedServices?.any { it.service() == service } ?: false
        )
      }

    // The working selection is rebuilt from the visit state every time the list is set up, so
    // picks that were never saved are discarded.
    selectedServices = visitManager.state.selectedServices?.map { it.service() }.orEmpty().toMutableList()

    adapter?.list = services

    with(binding.recycler) {
      adapter = this@VisitChooseServicesFragment.adapter
      addItemDecoration(
        HorizontalDividerItemDecoration(requireContext())
      )
    }

    binding.saveButton.onClick {
      confirmSelection()
    }

    updateSaveButton()
    updateSelectedServices()

    // Re-applies a query already in the search field, such as restored text, to the freshly built
    // list.
    if (binding.searchEdit.text.isBlank().not()) {
      filterServices(binding.searchEdit.text)
    }
  }

  private fun toggleService(checkBox: MedicalServiceCheckboxListItem) {
    activity?.hideKeyboard()

    // The row is matched by serviceCode, and the item held in services is the one updated and
    // added.
    services.find { it.service().serviceCode == checkBox.service().serviceCode }?.let {
      it.setSelected(checkBox.isSelected)

      if (checkBox.isSelected) {
        selectedServices.add(it.service())
      } else {
        selectedServices.removeAll { it.serviceCode == checkBox.service().serviceCode }
      }
    }

    // When the limit is exceeded, the save button and the panel are not refreshed, because the
    // selection has been rolled back to what they already show.
    if (checkSelectionLimit(checkBox)) {
      updateSaveButton()
      updateSelectedServices()
    }
  }

  private fun filterServices(text: String) {
    val filteredList = services.filter {
      serviceFilter.matches(text, it.serviceName(), true)
    }

    // Names starting with the query come first.
    adapter?.updateList(filteredList.sortedWith(compareBy { !it.serviceName().startsWith(text, true) }))

    binding.recycler.scrollToPosition(0)

    // An empty result hides the list and the save button and shows the empty view instead.
    if (filteredList.isEmpty()) {
      binding.recycler.visibility = View.GONE
      binding.emptyView.root.visibility = View.VISIBLE
      binding.saveButton.visibility = View.GONE
    } else {
      binding.recycler.visibility = View.VISIBLE
      binding.emptyView.root.visibility = View.GONE
      binding.saveButton.visibleIf(!saveEnabled)
    }
  }

  private fun confirmSelection() {
    // Without a cengurId, or with nothing selected, the selection is written straight to the visit
    // state and nothing is confirmed remotely. An empty selection therefore clears the visit's
    // services.
    if (cengurId != null && selectedServices.isNotEmpty()) {
      binding.saveButton.showLoading()
      FlowExtensions.observe(
        buyProcessViewModel.confirm(cengurId, selectedServices, visitManager.state.visitParams),
        viewLifecycleOwner
      ) {
        // On success the confirmed services are stored. On failure the services are cleared, but
        // the package and warnings are kept for the payment options dialog.
        if (it.isFailure().not()) {
          visitManager.state.setVisitState(
            it.data().toMutableList(), it.buyPackage, it.warnings
          )
          closeFragment()
        } else {
          visitManager.state.setVisitState(
            null, it.buyPackage, it.warnings
          )
          showPaymentOptions(it)
        }
      }
    } else {
      visitManager.state.setVisitState(
        selectedServices.map { SelectedService(it) }.toMutableList()
      )
      closeFragment()
    }
  }

  private fun updateSelectedServices() {
    selectedServicesLiveData.value = selectedServices.toMutableList()
  }

  private fun showPaymentOptions(it: ServiceSelectionResult) {
    binding.saveButton.hideLoading()
    ServiceSelectionDialog(
      this, object : ServiceSelectionDialog.Listener {
        override fun onSelected(services: List<MedicalService>) {
          visitManager.state.setVisitState(
            services.toMutableList(),
            visitManager.state.lastSelection.buyPackage,
            visitManager.state.lastSelection.warnings
          )
          closeFragment()
        }

        override fun onCancel() {
          getDialogController().show(context)
        }
      }
    ).show(it)
  }

  private fun updateSaveButton() {
    // Saving requires at least one selected service.
    binding.saveButton.isEnabled = selectedServices.size > 0
  }

  // At most 50 services can be selected; the last one is undone past that.
  private fun checkSelectionLimit(checkBox: MedicalServiceCheckboxListItem): Boolean {
    // The check runs after toggleService has already added the service, so the list briefly holds
    // 51 entries. Using "greater than 50" undoes only that 51st pick, which keeps 50 as the
    // maximum allowed.
    if (selectedServices.size > 50) {
      selectedServices.remove(checkBox.service())
      checkBox.isSelected = false
      adapter?.items?.indexOf(checkBox)?.let { index ->
        adapter?.notifyItemChanged(index)
      }
      dialogHelper.show(
        context, getString(R.string.health_services_max_count_reached, 50)
      )
      return false
    }
    return true
  }

  companion object {
    fun newInstance(id: String?): VisitChooseServicesFragment {
      return VisitChooseServicesFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_CENGUR_ID, id)
        }
      }
    }
  }
}

private const val ARG_CENGUR_ID = "CENGUR_ID"
