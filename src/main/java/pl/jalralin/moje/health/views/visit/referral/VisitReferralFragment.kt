package pl.jalralin.moje.health.views.visit.referral

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import util.date.DateUtils
import extensions.clickLister
import java.time.LocalDate
import kw.VisitStateViewModel
import pl.jalralin.moje.databinding.FragmentVisitReferralBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ov.VisitMode
import ov.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.health.views.visit.facility.VisitFacilityFragment
import pl.jalralin.moje.health.views.visit.facility.loading.VisitFacilityLoadingFragment
import pl.jalralin.moje.health.views.visit.referral.facility.HealthChooseFacilityFragment
import pl.jalralin.moje.health.views.visit.referral.specialization.HealthChooseSpecializationFragment
import pl.jalralin.moje.health.views.visit.visitdate.VisitDateFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import navigation.MenuType
import unnamed.viewBinding
import vq.CalendarDialog
import vq.CalendarParams
import zt.BuyPackageViewModel

class VisitReferralFragment : HomeBaseFragment(R.layout.fragment_visit_referral) {

    private val binding by viewBinding { FragmentVisitReferralBinding.bind(requireView()) }

    private var healthSettings: HealthSettingsResponse? = null

    private val visitViewModel: VisitViewModel by activityViewModel()

    private val buyPackageViewModel: BuyPackageViewModel by activityViewModel()

    private val visitStateViewModel: VisitStateViewModel by viewModel()

    override fun getMenuItemId(): Int? = R.id.health

    override fun shouldShowBottomBar(): Boolean? {
        return true
    }

    override fun getTabState(): MenuType = MenuType.BACK_TITLE

    override fun getScreenTitle(): String = getString(R.string.health_visit_referral_toolbar_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // Runs on every settings emission, rebuilding all fields and rebinding the next-button
        // listener, so each pass must read only the current visit state.
        buyPackageViewModel.healthSettings.observeNotNullCopy(viewLifecycleOwner) {
            resetBottomBar()
            healthSettings = it

            refreshFacilityField()

            refreshSpecializationField()

            refreshDateField()

            refreshNextButton()

            binding.nextButton.clickLister {
                if (visitViewModel.visit.isFacilitySearchRequired) {
                    runFacilitySearch()
                } else {
                    pushFragment(VisitFacilityLoadingFragment.newInstance())
                }
            }
            binding.takeReferralToVisitTextView.isVisible =
                visitViewModel.visit.shouldTakeReferralToVisit
        }
    }

    private fun runFacilitySearch() {
        binding.nextButton.showLoading()
        // Each click observes a new result stream, and the button stays in its loading state until
        // the first state arrives.
        visitStateViewModel.findFacilities(visitViewModel.visit).observeNotNullCopy(viewLifecycleOwner) {
            binding.nextButton.showEnabled()
            when (it) {
                is SimpleState.SuccessState -> {
                    // A null or empty facility list skips the facility choice and goes straight to
                    // picking a date.
                    if (it.data.facilities.isNullOrEmpty()) {
                        pushFragment(VisitDateFragment.newInstance())
                    } else {
                        pushFragment(VisitFacilityFragment.newInstance(it.data.facilities))
                    }
                }

                else -> {
                    // Every non-success state reaches the error handler; the exception is null
                    // when the state is not an ErrorState.
                    errorHandler.handle((it as? SimpleState.ErrorState)?.exception, context)
                }
            }
        }
    }

    private fun refreshDateField() {
        // When no date is set, the field text is left as it was.
        visitViewModel.visit.referral.date?.let {
            binding.dateField.setTextDelayed(
                DateUtils.formatDate(it)
            )
        }
        binding.dateField.clickLister {
            // In LABORATORY_AUTO mode the referral fields are read-only, and their right icon is
            // removed to match.
            if (visitViewModel.visit.mode == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            openDatePicker()
        }
        when (visitViewModel.visit.mode) {
            VisitMode.LABORATORY_AUTO -> {
                binding.dateField.setRightIcon(null)
            }

            else -> {
                binding.dateField.setRightIcon(R.drawable.ic_health_calendar_blue)
            }
        }
    }

    private fun refreshFacilityField() {
        visitViewModel.visit.referral.facility?.let { facility ->
            binding.facilityField.setTextDelayed(facility.fullName)
        }
        binding.facilityField.clickLister {
            if (visitViewModel.visit.mode == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            pushFragment(HealthChooseFacilityFragment.newInstance())
        }
        when (visitViewModel.visit.mode) {
            VisitMode.LABORATORY_AUTO -> binding.facilityField.setRightIcon(null)
            else -> binding.facilityField.setRightIcon(R.drawable.ic_search)
        }
    }

    private fun refreshSpecializationField() {
        visitViewModel.visit.referral.specialization?.let { facilityType ->
            binding.specializationField.setTextDelayed(
                text = facilityType.name.orEmpty()
            )
        }
        binding.specializationField.clickLister {
            if (visitViewModel.visit.mode == VisitMode.LABORATORY_AUTO) {
                return@clickLister
            }
            pushFragment(HealthChooseSpecializationFragment.newInstance())
        }
        when (visitViewModel.visit.mode) {
            VisitMode.LABORATORY_AUTO -> binding.specializationField.setRightIcon(null)
            else -> binding.specializationField.setRightIcon(R.drawable.ic_search)
        }
    }

    private fun refreshNextButton() {
        // Enabled only when facility, specialization and date are all set.
        binding.nextButton.setEnabled(
            visitViewModel.visit.referral.facility != null && visitViewModel.visit
                .referral.specialization != null && visitViewModel.visit.referral.date != null
        )
    }

    private fun openDatePicker() {
        // Blocks a second calendar from a double tap; the tag must match the one passed to show
        // below.
        if (
            parentFragmentManager.findFragmentByTag("calendar_fragment_tag")?.isVisible == true
        ) {
            return
        }
        // The already chosen referral date is passed as minValidDate and today as validDate.
        val containerDialog = CalendarDialog.newInstance(
            CalendarParams(
                title = getString(R.string.health_select_date_of_referral),
                minValidDate = visitViewModel.visit.referral.date,
                validDate = LocalDate.now()
            )
        )
        // Writes into the activity-scoped visit, so later steps see the date. The settings
        // observer does not re-run here, so the field text and button are updated by hand.
        containerDialog.setOnDateSelected {
            visitViewModel.visit.referral.date = it
            binding.dateField.setText(DateUtils.formatDate(it))
            refreshNextButton()
        }
        containerDialog.show(parentFragmentManager, "calendar_fragment_tag")
    }

    companion object {
        fun create() = VisitReferralFragment()
    }
}
