/*
 * Collects a referral's facility, specialization and date for a visit booking and decides which
 * screen comes next. The values live in the activity-scoped visit state. Each time health settings
 * arrive, the observer redraws the three fields and the Next button from that shared state. The
 * fields open chooser screens or a date picker, except when the visit type is LABORATORY_AUTO,
 * where they stay inert. Next is enabled only once all three values are set, and it then either
 * runs a facility search for multi-service visits or pushes a loading screen.
 */
package pl.jalralin.moje.health.views.visit.referral

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import util.date.DateUtils
import extensions.clickLister
import java.time.LocalDate
import app.error.ErrorHandler
import calendar.SingleCalendarArguments as CalendarParams
import calendar.SingleCalendarBottomSheet
import facilities.FacilitiesViewModel
import health.settings.HealthSettingsViewModel
import org.koin.android.ext.android.inject
import pl.jalralin.moje.databinding.FragmentVisitReferralBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visit.VisitType as VisitMode
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import pl.jalralin.moje.health.views.visit.facility.loading.VisitFacilityLoadingFragment
import pl.jalralin.moje.health.views.visit.referral.facility.HealthChooseFacilityFragment
import pl.jalralin.moje.health.views.visit.referral.specialization.HealthChooseSpecializationFragment
import pl.jalralin.moje.health.views.visit.visitdate.VisitDateFragment
import app.fragment.base.BaseDashboardFragment
import navigation.MenuType
import unnamed.viewBinding

class VisitReferralFragment : BaseDashboardFragment(R.layout.fragment_visit_referral) {

    /**
     * Binds against requireView(), so it may only be read once the view exists, as it is inside
     * onViewCreated and the listeners set there.
     */
    private val binding by viewBinding { FragmentVisitReferralBinding.bind(requireView()) }

    private var healthSettings: HealthSettingsResponse? = null

    /**
     * Activity-scoped, so this fragment and the chooser screens it pushes share one visitState;
     * values set there show up here when the fields are refreshed again.
     */
    private val visitViewModel: VisitViewModel by activityViewModel()

    private val buyPackageViewModel: HealthSettingsViewModel by activityViewModel()

    private val errorHandler: ErrorHandler by inject()

    private val visitStateViewModel: FacilitiesViewModel by viewModel()

    override fun getSelectedItemId(): Int? = R.id.nav_health

    override fun shouldShowLoader(): Boolean? {
        return true
    }

    override fun getScreenState(): MenuType = MenuType.BACK_TITLE

    override fun getTitle(): String = getString(R.string.health_visit_referral_toolbar_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is drawn until settings are emitted, and every emission redraws all fields and
        // re-attaches the click handlers from the current visitState.
        buyPackageViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) {
            resetBottomBar()
            healthSettings = it

            refreshFacilityField()

            refreshSpecializationField()

            refreshDateField()

            refreshNextButton()

            binding.nextButton.clickLister {
                // Multi-service visits first look up facilities on this screen; any other visit
                // moves straight to the loading screen.
                if (visitViewModel.visitState.isMultiService) {
                    runFacilitySearch()
                } else {
                    pushFragment(VisitFacilityLoadingFragment.newInstance())
                }
            }
            // The hint about bringing the referral to the visit shows only when the visit state
            // says no attachment is required.
            binding.takeReferralToVisitTextView.isVisible =
                !visitViewModel.visitState.isAttachmentRequired()
        }
    }

    private fun runFacilitySearch() {
        // The button stays in its loading state until the search observer fires, and it is
        // re-enabled for both success and failure.
        binding.nextButton.showLoading()
        visitStateViewModel.findFacilities(visitViewModel.visitState).observeNotNullCopy(viewLifecycleOwner) {
            binding.nextButton.showEnabled()
            when (it) {
                is SimpleState.Success -> {
                    // A null or empty facility list skips facility choice and goes directly to
                    // date selection.
                    if (it.data.facilities.isNullOrEmpty()) {
                        pushFragment(VisitDateFragment.newInstance())
                    } else {
                        pushFragment(VisitFacilityFragment.newInstance(it.data.facilities))
                    }
                }

                else -> {
                    // Any non-success state goes to the error handler; a state that is not Error
                    // passes a null exception.
                    errorHandler.handleError((it as? SimpleState.Error)?.exception, context)
                }
            }
        }
    }

    private fun refreshDateField() {
        // The field is pre-filled only when a date was already chosen, for example when coming
        // back to this screen.
        visitViewModel.visitState.referral.date?.let {
            binding.dateField.setTextDelayed(
                DateUtils.formatDate(it)
            )
        }
        binding.dateField.clickLister {
            // For LABORATORY_AUTO the date is not editable: taps are ignored and the calendar icon
            // is removed below.
            if (visitViewModel.visitState.visitType == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            openDatePicker()
        }
        when (visitViewModel.visitState.visitType) {
            VisitMode.LABORATORY_AUTO -> {
                binding.dateField.setRightIcon(null)
            }

            else -> {
                binding.dateField.setRightIcon(R.drawable.ic_health_calendar_blue)
            }
        }
    }

    private fun refreshFacilityField() {
        visitViewModel.visitState.referral.facility?.let { facility ->
            binding.facilityField.setTextDelayed(facility.fullName)
        }
        binding.facilityField.clickLister {
            // Same read-only rule as the date field: no chooser screen and no search icon for
            // LABORATORY_AUTO.
            if (visitViewModel.visitState.visitType == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            pushFragment(HealthChooseFacilityFragment.newInstance())
        }
        when (visitViewModel.visitState.visitType) {
            VisitMode.LABORATORY_AUTO -> binding.facilityField.setRightIcon(null)
            else -> binding.facilityField.setRightIcon(R.drawable.ic_search)
        }
    }

    private fun refreshSpecializationField() {
        visitViewModel.visitState.referral.specialization?.let { facilityType ->
            binding.specializationField.setTextDelayed(
                text = facilityType.name.orEmpty()
            )
        }
        binding.specializationField.clickLister {
            if (visitViewModel.visitState.visitType == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            pushFragment(HealthChooseSpecializationFragment.newInstance())
        }
        when (visitViewModel.visitState.visitType) {
            VisitMode.LABORATORY_AUTO -> binding.specializationField.setRightIcon(null)
            else -> binding.specializationField.setRightIcon(R.drawable.ic_search)
        }
    }

    private fun refreshNextButton() {
        // For example, with a facility and a specialization set but no date, the button stays
        // disabled until the date picker's save listener calls this again.
        binding.nextButton.setEnabled(
            visitViewModel.visitState.referral.facility != null && visitViewModel.visitState
                .referral.specialization != null && visitViewModel.visitState.referral.date != null
        )
    }

    private fun openDatePicker() {
        // A picker already shown under the tag blocks a second one, so repeated taps open only one
        // bottom sheet.
        if (
            parentFragmentManager.findFragmentByTag("calendar_fragment_tag")?.isVisible == true
        ) {
            return
        }
        // The picker opens on the stored date and cannot go past today.
        val containerDialog = SingleCalendarBottomSheet.newInstance(
            CalendarParams(
                headerText = getString(R.string.health_select_date_of_referral),
                initialSelection = visitViewModel.visitState.referral.date,
                maximumDate = LocalDate.now()
            )
        )
        // Saves the chosen date into the shared state, updates the field text at once and
        // re-checks whether Next can be enabled.
        containerDialog.setSaveListener {
            visitViewModel.visitState.referral.date = it
            binding.dateField.setText(DateUtils.formatDate(it))
            refreshNextButton()
        }
        containerDialog.show(parentFragmentManager, "calendar_fragment_tag")
    }

    companion object {
        fun newInstance() = VisitReferralFragment()
    }
}
