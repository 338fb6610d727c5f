/*
 * Shows a full-screen loader while it fetches facilities for a telemedicine service code taken
 * from the arguments. It then pushes the facility list, starts service selection, or leaves with
 * an info or error dialog. Health settings are observed first because loadFacilities reads
 * healthSettings for the buy-process flag. States from both the direct fetch and the fetch after
 * service selection go through handleState. The starting place argument decides how many
 * back-stack entries are popped before the list is pushed.
 */
package pl.jalralin.moje.health.views.visit.facility.loading

import app.util3.observeNotNullCopy
import android.os.Build
import android.os.Bundle
import android.view.View
import cv.TelemedicineFlow
import dv.ServiceSelectionResult
import screen.ScreenCategory
import screen.TitledScreen
import app.util3.asException
import health.settings.HealthSettingsViewModel
import iw.ServiceSelectionFlow as ServiceSelector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visit.SelectedService
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import app.fragment.base.BaseDashboardFragment
import app.error.ErrorHandler
import navigation.MenuType
import ui.dialog.DialogConfig
import xv.FacilityViewModel

class VisitFacilityTelemedicineRedirectFragment :
  BaseDashboardFragment(R.layout.fragment_empty),
  TitledScreen {

  private val facilityViewModel by viewModel<FacilityViewModel>()
  private val navigationViewModel by sharedViewModel<VisitViewModel>()
  private val serviceViewModel by sharedViewModel<HealthSettingsViewModel>()
  private val deepLinkHandler: ErrorHandler by inject()

  /**
   * Assigned in the settings observer just before loadFacilities, which reads it; reading it
   * before the first settings response would throw.
   */
  private lateinit var healthSettings: HealthSettingsResponse

  override fun getSelectedItemId() = R.id.nav_health

  override fun getScreenState() = MenuType.BACK_TITLE

  override fun getTitle() = getString(R.string.health_visit_facility_toolbar_title)

  override fun onNavigation(type: ScreenCategory) = true

  /**
   * Null when the argument is missing, in which case onViewCreated resets the screen instead of
   * fetching.
   */
  private val telemedicineServiceCode: String? by lazy { arguments?.getString("telemedicine_service_code") }

  /**
   * API 33 and later use the typed getSerializable; older versions cast. A missing or wrong-typed
   * value falls back to INITIAL.
   */
  private val startingPlace: StartingPlace by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arguments?.getSerializable("starting_place", StartingPlace::class.java)
    } else {
      arguments?.getSerializable("starting_place") as? StartingPlace
    } ?: StartingPlace.INITIAL
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs before the null check, so the loader also appears on the path that resets immediately.
    showSlowPakNotice()
    if (telemedicineServiceCode == null) {
      return resetScreen()
    }
    // The callback stores the settings response before starting the fetch, so healthSettings is
    // set whenever loadFacilities runs.
    serviceViewModel.getSettings()
      .observeNotNullCopy(viewLifecycleOwner) { response ->
        healthSettings = response
        // The non-null assertion holds because a null code returned earlier, and the lazy value
        // does not change afterwards.
        loadFacilities(serviceCode = telemedicineServiceCode!!)
      }
  }

  override fun shouldShowLoader() = true

  private fun showSlowPakNotice() {
    showFullScreenLoader(
      getString(R.string.health_find_facilities_slow_pak_text),
      R.color.bg_default_gray
    )
  }

  private fun resetScreen() {
    resetBottomBar()
    popBackStackAndReset()
  }

  private fun loadFacilities(serviceCode: String) {
    facilityViewModel.fetchFacilities(
      serviceCode = serviceCode,
      isBuyProcess = healthSettings.isBuyProcessForVisit(),
      request = navigationViewModel.visitState
    ).observe(viewLifecycleOwner) { handleState(it) }
  }

  private fun handleState(state: TelemedicineFlow.State) {
    when (state) {
      is TelemedicineFlow.State.Loaded -> {
        // Checks the services held in the shared visit state, not the loaded response. A null
        // services list counts as no exceeded limit because of the comparison with true.
        val hasPremiumService = navigationViewModel.visitState.services?.any {
          it.isLimitExceeded
        } == true
        if (hasPremiumService) {
          showLimitExceededDialog(state)
        } else {
          openFacilities(state)
        }
      }
      is TelemedicineFlow.State.ChooseService -> startServiceSelection(state.data)
      is TelemedicineFlow.State.DoubledVisit -> {
        resetScreen()
        dialogHelper.showInfo(context, getString(R.string.health_visit_doubled_visits_error))
      }
      is TelemedicineFlow.State.NoPermissions -> {
        resetScreen()
        dialogHelper.showInfo(
          context,
          getString(R.string.health_visit_no_permissions_for_appointment_error)
        )
      }
      is TelemedicineFlow.State.Error -> {
        resetScreen()
        deepLinkHandler.handleError(state.error.asException(), context)
      }
    }
  }

  /**
   * Services picked by the user start a second fetch whose states re-enter handleState, so Loaded
   * or ChooseService can occur again. Cancelling resets the screen.
   */
  private fun startServiceSelection(data: ServiceSelectionResult) = ServiceSelector(
    this,
    object : ServiceSelector.Callback {
      override fun onServicesSelected(selectedServices: List<SelectedService>) {
        facilityViewModel.fetchFacilitiesForServices(data, selectedServices, navigationViewModel.visitState)
          .observeNotNullCopy(viewLifecycleOwner) { handleState(it) }
      }
      override fun onCancel() { resetScreen() }
    }
  ).start(data)

  private fun openFacilities(data: TelemedicineFlow.State.Loaded) {
    resetBottomBar()
    // INITIAL pops two entries and FACILITIES pops three. For example, starting from FACILITIES
    // removes one more screen before the list is pushed.
    if (startingPlace == StartingPlace.INITIAL) {
      popBackStackAndReset()
      popBackStackAndReset()
    } else {
      popBackStackAndReset()
      popBackStackAndReset()
      popBackStackAndReset()
    }
    // A null facility list becomes empty, so the list screen still opens.
    val facilities = data.response.facilities ?: listOf()
    pushFragment(VisitFacilityFragment.newInstance(facilities))
  }

  private fun showLimitExceededDialog(data: TelemedicineFlow.State.Loaded) {
    val message = getString(R.string.health_visit_limit_exceeded_error)
    val confirmText = getString(R.string.appoint)
    val cancelText = getString(R.string.cancel)
    // The dialog is not cancelable, so the user must pick a button. Confirm opens the facilities
    // despite the exceeded limit; cancel resets the screen.
    dialogHelper.show(
      context,
      DialogConfig(
        iconDrawableId = R.drawable.icon_info,
        message = message,
        primaryButtonText = confirmText,
        secondaryButtonText = cancelText,
        primaryButtonAction = { dialog ->
          dialog.dismiss()
          openFacilities(data)
        },
        secondaryButtonAction = { dialog ->
          dialog.dismiss()
          resetScreen()
        },
        isCancelable = false
      )
    )
  }

  /**
   * The argument keys written here must match the ones read by the lazy properties above.
   */
  companion object Factory {
    fun newInstance(
      telemedicineServiceCode: String,
      startingPlace: StartingPlace
    ): VisitFacilityTelemedicineRedirectFragment = VisitFacilityTelemedicineRedirectFragment().apply {
      arguments = Bundle().apply {
        putString("telemedicine_service_code", telemedicineServiceCode)
        putSerializable("starting_place", startingPlace)
      }
    }
  }

  enum class StartingPlace {
    INITIAL,
    FACILITIES
  }
}
