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
import facilities.FacilitySearchViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.health.models.HealthFindFacilitiesResponse
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import purchase.BuyPackageViewModel
import visit.VisitViewModel

/**
 * Shows a full-screen loader while facilities matching the shared visit parameters are searched,
 * then routes to the list, a no-results message or a telemedicine offer.
 */
class VisitFacilityLoadingFragment : HomeBaseFragment(R.layout.fragment_empty) {
    private val facilitySearchViewModel by viewModel<FacilitySearchViewModel>()
    private val visitStateViewModel by sharedViewModel<VisitViewModel>()
    private val healthSettingsViewModel by sharedViewModel<BuyPackageViewModel>()
    private val errorHandler by inject<ErrorHandler>()

    /**
     * Set only from the settings observer, before the search starts, so the telemedicine dialog
     * can read it without hitting an uninitialised lateinit.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun getMenuItemId() = R.id.health
    override fun getTabState() = MenuType.BACK_TITLE
    override fun getScreenTitle(): String = getString(R.string.health_visit_facility_toolbar_title)

    companion object {
        fun create() = VisitFacilityLoadingFragment()
    }

    override fun shouldShowBottomBar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSlowLoadingText()

        healthSettingsViewModel.healthSettingsLiveData().observeNotNullCopy(viewLifecycleOwner) {
            healthSettings = it
            // The search is started only after settings arrive, because one result branch needs
            // them.
            observeFacilities()
        }

        // The loader is cleared first so the error handler's feedback is not hidden under it.
        facilitySearchViewModel.errorEvent().observeNotNullCopy(viewLifecycleOwner) {
            finishLoading()
            errorHandler.handle(it, context)
        }
    }

    private fun observeFacilities() {
        facilitySearchViewModel.findFacilities(visitStateViewModel.visitParams()).observeNotNullCopy(viewLifecycleOwner) {
            handleFacilitiesResponse(it)
        }
    }

    private fun handleFacilitiesResponse(response: HealthFindFacilitiesResponse) {
        when {
            // Branches are checked in order, so a stationary non-online visit with no facilities
            // gets the plain message and never the telemedicine offer.
            response.facilities.isNullOrEmpty() && visitStateViewModel.visitParams()
                .isStationaryVisit() && visitStateViewModel.visitParams().isOnlineVisit().not() -> {
                finishLoading()
                alertDialogHandler.showMessage(
                    context,
                    getString(R.string.health_visit_no_facilities_for_city),
                )
            }

            // No facility found: offer telemedicine when the first selected service supports it
            response.facilities.isNullOrEmpty() && visitStateViewModel.visitParams()
                .isTelemedicineAvailable() && visitStateViewModel.visitParams().isOnlineVisit().not() -> {
                (visitStateViewModel.visitParams().selectedServices()?.firstOrNull()?.medicalService()?.telemedicineServiceCode)?.let {
                    // The loader stays up behind the dialog, and each dialog button clears it.
                    showTelemedicineDialog(it)
                } ?: run {
                    // No telemedicine code on the first selected service means the plain
                    // no-results message.
                    finishLoading()
                    alertDialogHandler.showMessage(
                        context,
                        getString(R.string.health_visit_no_facilities_for_city),
                    )
                }
            }

            else -> {
                finishLoading()
                // Online visits, and any other non-empty result, land here. A null list becomes an
                // empty one.
                pushFragment(VisitFacilityFragment.newInstance(response.facilities.orEmpty()))
            }
        }
    }

    private fun showSlowLoadingText() {
        showFullScreenLoader(
            text = getString(R.string.health_find_facilities_slow_pak_text),
            colorBgRes = R.color.bg_default_gray,
        )
    }

    private fun showTelemedicineDialog(code: String) {
        // This one flag picks both the description and the primary button label.
        val isBuyProcessForVisit = healthSettings.isBuyProcessForVisit
        alertDialogHandler.showDialog(
            context = context,
            config = DialogConfig(
                iconRes = R.drawable.icon_info,
                descriptionText = if (isBuyProcessForVisit) {
                    getString(R.string.health_visit_no_facilities_for_city_telemedicine_buy)
                } else {
                    getString(R.string.health_visit_no_facilities_for_city_telemedicine_appoint)
                },
                primaryButtonText = getString(if (isBuyProcessForVisit) R.string.buy else R.string.appoint),
                secondaryButtonText = getString(R.string.close),
                onPrimaryButtonClick = {
                    it.dismiss()
                    finishLoading()
                    pushFragment(
                        fragment = VisitFacilityTelemedicineRedirectFragment.newInstance(
                            serviceCode = code,
                            startingPlace = VisitFacilityTelemedicineRedirectFragment.StartingPlace.INITIAL,
                        ),
                    )
                },
                onSecondaryButtonClick = {
                    it.dismiss()
                    finishLoading()
                },
                cancelable = false,
            ),
        )
    }

    /**
     * Clears both the full-screen loader and the regular loader, whichever is showing.
     */
    private fun finishLoading() {
        hideFullScreenLoader()
        hideLoader()
    }
}
