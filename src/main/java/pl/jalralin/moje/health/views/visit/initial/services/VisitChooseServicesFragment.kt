/*
 * Lets the user pick medical services for a visit from a searchable checkbox list, with the picks
 * shown in a Compose panel and an overlay dropdown above the list. Once settings arrive, the
 * services come either from the visit state (automatic laboratory visits) or from the purchase
 * view model, and setupSearchAndList builds the list items and seeds the selection from the visit
 * state. The mutable selectedServices list is the shared selection: checkbox taps and dropdown
 * deletions edit it, then push a copy into LiveData that both Compose views observe. Saving either
 * writes the selection into the visit state directly or, when an id was passed, resolves it
 * through the view model and possibly a payment dialog.
 */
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
import app.error.ErrorHandler
import app.util3.observeNotNullCopy
import app.ui.ext.onClick
import extensions.visibleIf
import app.ui.ext.hideKeyboard
import lifecycle.ViewCreatedCallbacks
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import iw.ServiceSelectionFlow as ServiceSelectionDialog
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.databinding.FragmentVisitChooseServicesBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.MedicalService
import pl.jalralin.moje.network.model.health.MedicalServiceType
import pl.jalralin.moje.health.views.visit.initial.services.list.MedicalServiceCheckboxListItem
import pl.jalralin.moje.health.views.visit.initial.services.list.MedicalServiceCheckboxRenderer
import app.fragment.base.BaseDashboardFragment
import fw.ServiceViewModel
import purchase.ServicesPanel
import rows.ServiceRow
import textmatching.TextMatcher
import dv.ServiceSelectionResult
import health.settings.HealthSettingsViewModel
import unnamed.viewBinding
import visit.SelectedService
import visit.VisitType
import visit.VisitViewModel

class VisitChooseServicesFragment : BaseDashboardFragment(R.layout.fragment_visit_choose_services), ViewCreatedCallbacks {
  /**
   * Binds lazily from requireView(), so it can only be read after the view exists.
   */
  private val binding by viewBinding { FragmentVisitChooseServicesBinding.bind(requireView()) }
  private val buyProcessViewModel by activityViewModel<ServiceViewModel>()
  private val visitManager by activityViewModel<VisitViewModel>()
  private val settingsViewModel by activityViewModel<HealthSettingsViewModel>()
  private val errorHandler by inject<ErrorHandler>()
  private val serviceFilter by inject<TextMatcher>()
  /**
   * Set by observeSettings before observeServicesLoad reads it; reading it earlier throws.
   */
  private lateinit var healthSettings: HealthSettingsResponse
  /**
   * Null until setupSearchAndList runs, so the safe calls before that do nothing.
   */
  private var adapter: RendererAdapter? = null
  /**
   * Holds the full, unfiltered list of named services; filtering always starts from this list, so
   * removing characters from the query brings items back.
   */
  private var services = listOf<MedicalServiceCheckboxListItem>()
  private var selectedServices = mutableListOf<MedicalService>()
  /**
   * Read from the arguments written by newInstance; when it is null, confirmSelection stores the
   * selection without asking the view model.
   */
  private val cengurId: String? by lazy {
    arguments?.getString(ARG_CENGUR_ID, null)
  }
  /**
   * Kept so filterServices can restore the save button's visibility after the empty-result view
   * has hidden it.
   */
  private var saveEnabled = true
  /**
   * These two LiveData values carry the selection and the dropdown flag into both Compose hosts.
   */
  private val selectedServicesLiveData = MutableLiveData<List<MedicalService>>(emptyList())
  private val dropdownVisibleLiveData = MutableLiveData(false)

  override fun getSelectedItemId() = R.id.nav_health
  override fun getScreenState() = MenuType.BACK_TITLE
  override fun getTitle() = getString(R.string.select_service)
  override fun shouldShowLoader() = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // With no item animator, notifyItemChanged rebinds a checkbox row at once instead of running
    // the default change animation.
    binding.recycler.itemAnimator = null

    // Panel with the selected services above the list.
    binding.composeTop.apply {
      // Disposes the composition when the fragment's view lifecycle is destroyed, so it does not
      // outlive the view.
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

    showFullScreenLoader()
    observeSettings()

    registerCallbacks(this)

    // On a purchase error, the bottom bar is reset and the error shown, then the save button is
    // re-enabled according to the current selection.
    buyProcessViewModel.errors.observe(
      viewLifecycleOwner,
      Observer {
        resetBottomBar()
        errorHandler.handleError(it, context)
        updateSaveButton()
      }
    )
  }

  /**
   * The save button shows only when the flag is false and the adapter holds items; before the
   * adapter exists, isNullOrEmpty is true, so the button stays hidden.
   */
  override fun setSaveEnabled(saveEnabled: Boolean) {
    this.saveEnabled = saveEnabled
    binding.saveButton.visibleIf(!saveEnabled && !adapter?.items.isNullOrEmpty())
  }

  override fun showDisabled() = false

  @Composable
  fun Content() {
    val selected by selectedServicesLiveData.observeAsState(emptyList())
    val dropdownVisible by dropdownVisibleLiveData.observeAsState(false)

    // The panel animates in once at least one service is selected and animates out when the last
    // one is removed.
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
    // When there is nothing to show, the flag is forced back to false, so removing the last
    // service closes the dropdown and a later selection does not reopen it on its own.
    if (visible && services.isNotEmpty()) {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(top = dimensionResource(R.dimen.spacing_1x))
      ) {
        // Dimmed full-size backdrop; the null indication gives no ripple, and a tap only hides the
        // dropdown.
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
        // Drawn after the backdrop, so it sits on top and its rows take taps first.
        DropdownContent(services)
      }
    } else {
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
      // Each row's action removes that service through removeService.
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

/**
 * Services are matched by serviceCode, not by object identity. Both the master item and the
 * selection list are updated, and only the matching row in the adapter's current, possibly
 * filtered list is rebound. For example, if a search shows three rows and the removed service is
 * the second, only index 1 changes; if it is filtered out, the index is -1 and no row is touched.
 */
private fun removeService(service: MedicalService) {
  // Update underlying model for selected services
  val selectedService = services.find { it.service().serviceCode == service.serviceCode }
  selectedService?.setSelected(false)
  selectedServices.removeAll { it.serviceCode == selectedService?.service()?.serviceCode }

  // Update checkbox list state without resetting search query
  val items = adapter?.items ?: emptyList()
  // The cast holds because the adapter is filled only from the services list of checkbox items.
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
    // The keyboard is hidden before the fragment leaves, so it is not left open over the previous
    // screen.
    activity?.hideKeyboard()
    parentFragmentManager.popBackStack()
  }

  private fun observeServicesLoad() {
    // Requests laboratory suggestions; the second argument depends on healthSettings, so this must
    // run after observeSettings has set it.
    buyProcessViewModel.loadSuggestions(MedicalServiceType.LABORATORY, healthSettings.isBuyProcessForVisit()).observeNotNullCopy(
      viewLifecycleOwner
    ) {
      when (it) {
        is SimpleState.Success -> {
          val response = it.data
          setupSearchAndList(response.services.orEmpty())
        }
        else -> {
          // Any state other than Success is treated as an error: it is shown, and the screen
          // closes.
          errorHandler.handleError((it as SimpleState.Error).exception, context)
          parentFragmentManager.popBackStack()
        }
      }
    }
  }

  // Automatic laboratory visits take their services from the visit, others load them.
  private fun observeSettings() {
    // Each settings emission runs the list setup again.
    settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { settingsResponse ->
      healthSettings = settingsResponse
      if (visitManager.visitState.visitType == VisitType.LABORATORY_AUTO) {
        // Automatic visits use allServices already in the visit state, and no request is made.
        setupSearchAndList(visitManager.visitState.allServices?.map {
          it.service
        } ?: emptyList())
      } else {
        observeServicesLoad()
      }
    }
  }

  /**
   * The search box drives filterServices, and a new adapter sends checkbox taps to toggleService.
   */
  private fun setupSearchAndList(list: List<MedicalService>) {
    resetBottomBar()

    binding.searchEdit.setupView(object : PzuSearchEditText.SearchListener {
      override fun onTextChanged(text: String?) {
        filterServices(text.orEmpty())
      }

      override fun onClear() {
      }
    })

    adapter = RendererAdapter().apply {
      registerRenderer(MedicalServiceCheckboxRenderer(requireContext(), this@VisitChooseServicesFragment::toggleService))
    }

    // Services without a name are dropped. An item starts checked when the visit state already
    // holds a SelectedService whose service equals it.
    services = list.filter { it.serviceName.isNullOrEmpty().not() }
      .map { service ->
        MedicalServiceCheckboxListItem(
          service = service,
          isSelected = visitManager.visitState.services?.any { it.service == service } ?: false
        )
      }

    // The selection starts from the services already in the visit; if there are none, it starts
    // empty.
    selectedServices = visitManager.visitState.services?.map { it.service }.orEmpty().toMutableList()

    adapter?.setList(services)

    with(binding.recycler) {
      adapter = this@VisitChooseServicesFragment.adapter
      addItemDecoration(
        HorizontalDividerItemDecoration(requireContext())
      )
    }

    binding.saveButton.onClick {
      confirmSelection()
    }

    // Enables the save button and updates the Compose views for the seeded selection.
    updateSaveButton()
    updateSelectedServices()

    // Reapplies any query already in the search box, so the new list matches the visible text.
    if (binding.searchEdit.text.isBlank().not()) {
      filterServices(binding.searchEdit.text)
    }
  }

  /**
   * The tapped item already carries its new checked state, which is copied to the master item with
   * the same serviceCode and added to or removed from the selection.
   */
  private fun toggleService(checkBox: MedicalServiceCheckboxListItem) {
    activity?.hideKeyboard()

    services.find { it.service().serviceCode == checkBox.service().serviceCode }?.let {
      it.setSelected(checkBox.isSelected)

      if (checkBox.isSelected) {
        selectedServices.add(it.service())
      } else {
        selectedServices.removeAll { it.serviceCode == checkBox.service().serviceCode }
      }
    }

    // When the limit is exceeded, checkSelectionLimit undoes the tap and returns false, so the
    // button and the panel keep their previous state.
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

    // Jumps to the top so the best match is visible.
    binding.recycler.scrollToPosition(0)

    // No match hides the list and the save button and shows the empty view; otherwise the button
    // follows the same saveEnabled rule as setSaveEnabled.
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
    // With an id and a non-empty selection, the view model resolves it. Otherwise each service is
    // wrapped in a SelectedService and written straight to the visit, so an empty selection clears
    // the visit's services.
    if (cengurId != null && selectedServices.isNotEmpty()) {
      // The loading state is cleared in showPaymentOptions; on the direct path, the fragment
      // simply closes.
      binding.saveButton.showLoading()
      buyProcessViewModel.loadSelection(cengurId!!, selectedServices).observeNotNullCopy(
        viewLifecycleOwner
      ) {
        // Services that no package covers are stored at once. Otherwise the services are
        // cleared until the patient picks how to pay for them in the payment options dialog.
        if (it.isDirect.not()) {
          visitManager.visitState.updateSelection(
            it.services.toMutableList(), it.model.matchingRuleCode
          )
          closeFragment()
        } else {
          visitManager.visitState.updateSelection(
            null, it.model.matchingRuleCode
          )
          showPaymentOptions(it)
        }
      }
    } else {
      visitManager.visitState.services =
        selectedServices.map { SelectedService(it) }.toMutableList()
      closeFragment()
    }
  }

  private fun updateSelectedServices() {
    // A copy is posted, so later edits to selectedServices do not change the list the Compose
    // views are already holding.
    selectedServicesLiveData.value = selectedServices.toMutableList()
  }

  /**
   * The dialog's choice replaces the visit services and keeps the matching rule code that
   * confirmSelection already stored, then the screen closes.
   */
  private fun showPaymentOptions(it: ServiceSelectionResult) {
    binding.saveButton.hideLoading()
    ServiceSelectionDialog(
      this, object : ServiceSelectionDialog.Callback {
        override fun onServicesSelected(services: List<SelectedService>) {
          visitManager.visitState.updateSelection(
            services.toMutableList(),
            visitManager.visitState.matchingRuleCode
          )
          closeFragment()
        }

        override fun onCancel() {
          // Cancelling leaves this screen open and shows a dialog.
          dialogHelper.showDialog(context)
        }
      }
    ).start(it)
  }

  private fun updateSaveButton() {
    // Saving is allowed only with at least one selected service.
    binding.saveButton.isEnabled = selectedServices.size > 0
  }

  // At most 50 services can be selected; the last one is undone past that.
  private fun checkSelectionLimit(checkBox: MedicalServiceCheckboxListItem): Boolean {
    // The check runs after the add. The 51st pick makes the size 51, so that service is removed
    // again, its box is unchecked, its row is rebound and the limit message names 50.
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
    /**
     * A null id is allowed; it is stored under the same key that cengurId reads.
     */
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
