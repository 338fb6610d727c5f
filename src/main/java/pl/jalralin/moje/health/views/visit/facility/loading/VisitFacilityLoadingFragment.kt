/*
 * Keeps a full-screen loader up while it searches for facilities that match the current visit. It
 * then opens the facility list, shows a no-facilities message, or offers telemedicine. Health
 * settings are fetched first, and each settings emission stores them and starts the facility
 * search, so the telemedicine dialog can read them. The search result picks the branch, and each
 * branch calls finishLoading, either directly or from a dialog button.
 */
package pl.jalralin.moje.health.views.visit.facility.loading

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import ui.dialog.DialogConfig
import app.error.ErrorHandler
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import facilities.FacilitiesViewModel as FacilitySearchViewModel
import health.settings.HealthSettingsViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthFindFacilitiesResponse
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import app.fragment.base.BaseDashboardFragment
import visit.VisitState
import visit.VisitViewModel

class VisitFacilityLoadingFragment : BaseDashboardFragment(R.layout.fragment_empty) {
    private val facilitySearchViewModel by viewModel<FacilitySearchViewModel>()
    private val visitStateViewModel by sharedViewModel<VisitViewModel>()
    private val healthSettingsViewModel by sharedViewModel<HealthSettingsViewModel>()
    private val errorHandler by inject<ErrorHandler>()

    /**
     * Assigned in the settings observer before the search starts. showTelemedicineDialog is its
     * only reader, so it is set by the time that dialog opens.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun getSelectedItemId() = R.id.nav_health
    override fun getScreenState() = MenuType.BACK_TITLE
    override fun getTitle(): String = getString(R.string.health_visit_facility_toolbar_title)

    /** Examinations and laboratory tests need the facility: no teleconsultation stands in for them. */
    private fun VisitState.isStationaryVisit() = isServiceFlow || isDiagnostic

    companion object {
        fun newInstance() = VisitFacilityLoadingFragment()
    }

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSlowLoadingText()

        // The search waits for settings. Each later settings emission stores the new value and
        // calls observeFacilities again.
        healthSettingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) {
            healthSettings = it
            observeFacilities()
        }
    }

    private fun observeFacilities() {
        facilitySearchViewModel.findFacilities(visitStateViewModel.visitState).observeNotNullCopy(viewLifecycleOwner) {
            // Any state that is not Success is cast to SimpleState.Error. Its exception goes to
            // the error handler after the loading state is cleared.
            if (it is SimpleState.Success) {
                handleFacilitiesResponse(it.data)
            } else {
                finishLoading()
                errorHandler.handleError((it as SimpleState.Error).exception, context)
            }
        }
    }

    private fun handleFacilitiesResponse(response: HealthFindFacilitiesResponse) {
        when {
            // Branch order matters here. A service-flow or diagnostic visit with no facilities
            // gets the plain message even if telemedicine could apply. For example, isDiagnostic =
            // true, facilities = [] and isTeleconsultation = false end here.
            response.facilities.isNullOrEmpty() && visitStateViewModel.visitState
                .isStationaryVisit() && visitStateViewModel.visitState.isTeleconsultation.not() -> {
                finishLoading()
                dialogHelper.showInfo(
                    context,
                    getString(R.string.health_visit_no_facilities_for_city),
                )
            }

            // No facility found: offer telemedicine when the first selected service supports it
            response.facilities.isNullOrEmpty() && visitStateViewModel.visitState
                .showTelemedicineInfo() && visitStateViewModel.visitState.isTeleconsultation.not() -> {
                (visitStateViewModel.visitState.services?.firstOrNull()?.service?.telemedicineServiceCode)?.let {
                    showTelemedicineDialog(it)
                } ?: run {
                    finishLoading()
                    dialogHelper.showInfo(
                        context,
                        getString(R.string.health_visit_no_facilities_for_city),
                    )
                }
            }

            else -> {
                // This branch also catches an empty result when isTeleconsultation is true. For
                // example, facilities = null with isTeleconsultation = true pushes the list
                // fragment with an empty list.
                finishLoading()
                pushFragment(VisitFacilityFragment.newInstance(response.facilities.orEmpty()))
            }
        }
    }

    private fun showSlowLoadingText() {
        showFullScreenLoader(
            text = getString(R.string.health_find_facilities_slow_pak_text),
            bgColorRes = R.color.bg_default_gray,
        )
    }

    /**
     * The dialog cannot be cancelled, so the loading state lasts until one of its two buttons runs
     * finishLoading. The primary button also opens the telemedicine redirect, starting at INITIAL.
     */
    private fun showTelemedicineDialog(code: String) {
        // One settings flag picks the wording for both the message and the primary button: buy or
        // appoint.
        val isBuyProcessForVisit = healthSettings.isBuyProcessForVisit()
        dialogHelper.showDialog(
            context = context,
            dialog = DialogConfig(
                iconDrawableId = R.drawable.icon_info,
                message = if (isBuyProcessForVisit) {
                    getString(R.string.health_visit_no_facilities_for_city_telemedicine_buy)
                } else {
                    getString(R.string.health_visit_no_facilities_for_city_telemedicine_appoint)
                },
                primaryButtonText = getString(if (isBuyProcessForVisit) R.string.buy else R.string.appoint),
                secondaryButtonText = getString(R.string.close),
                primaryButtonAction = {
                    it.dismiss()
                    finishLoading()
                    pushFragment(
                        fragment = VisitFacilityTelemedicineRedirectFragment.newInstance(
                            telemedicineServiceCode = code,
                            startingPlace = VisitFacilityTelemedicineRedirectFragment.StartingPlace.INITIAL,
                        ),
                    )
                },
                secondaryButtonAction = {
                    it.dismiss()
                    finishLoading()
                },
                isCancelable = false,
            ),
        )
    }

    private fun finishLoading() {
        // This is where each result branch ends the loading phase.
        resetBottomBar()
    }
}
