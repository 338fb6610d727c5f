/*
 * Hosts a Compose form for vehicle details: first registration date, policy start date, mileage,
 * VIN, usage type, body condition, value type and non-standard usages. Each edit is written into
 * the shared state from sharedViewModel.getOrCreateState(), and the form view model is asked to
 * validate or refresh the matching field. Bottom sheets report back through fragment results keyed
 * by the companion request keys, and each result makes the view model reread shared state.
 * onViewCreated seeds the view model from saved state before the Compose content is set, so the
 * first composition shows stored values.
 */
package pl.jalralin.moje.feature.auto.vehicleusagetypeandbodycondition

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import ui.base.BaseAutoFragment
import autofeature.R
import app.ui.ext.FragmentViewBindingDelegate
import meldevex.bottomsheet.AutoBodyConditionBottomSheetFragment
import calendar.SingleCalendarArguments
import calendar.SingleCalendarBottomSheet
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import common.R as CommonR
import composeview.R as ComposeViewR
import util.date.DateUtils
import app.dialog.blue.BlueDialogFragment
import java.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import navigation.NavigationType
import analytics.AutoAnalytics as AutoCalculationTracker
import autousage.AutoUsageCode
import valuetype.AutoValueTypeBottomSheetFragment
import app.autoform.AutoVehicleUsageTypeAndBodyConditionView
import app.autoform.AutoFormViewModel as AutoVehicleUsageTypeAndBodyConditionViewModel
import feature.wayofusage.AutoWayOfUsageBottomSheetFragment
import windowinfo.rememberWindowInfo

internal class AutoVehicleUsageTypeAndBodyConditionFragment : BaseAutoFragment(ComposeViewR.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val vehicleViewModel by viewModel<AutoVehicleUsageTypeAndBodyConditionViewModel>()

    private val tracker: AutoCalculationTracker by inject()

    /**
     * Holds the first-registration picker shown most recently. A new picker dismisses the old one
     * through this field, and onCreate reassigns it from a picker the fragment manager restored.
     */
    private var datePicker: MaterialDatePicker<Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener is in place before any sheet can deliver. The
        // result bundle is ignored, and the view model refreshes from the shared state instead.
        setFragmentResultListener(BODY_CONDITION_SHEET_REQUEST_KEY) { _, _ ->
            vehicleViewModel.refreshBodyCondition(sharedViewModel.getOrCreateState())
        }
        setFragmentResultListener(WAY_OF_USAGES_SHEET_REQUEST_KEY) { _, _ ->
            vehicleViewModel.refreshNonStandardUsages(sharedViewModel.getOrCreateState())
        }
        setFragmentResultListener(VALUE_TYPES_SHEET_REQUEST_KEY) { _, _ ->
            vehicleViewModel.refreshValueType(sharedViewModel.getOrCreateState())
        }
        // A picker restored by the fragment manager has no listeners, so it is bound again here.
        @Suppress("UNCHECKED_CAST")
        val restoredPicker = parentFragmentManager.findFragmentByTag(DATE_PICKER_TAG) as? MaterialDatePicker<Long>
        // Without this step, a picker that survives recreation would show, but confirming a date
        // would not store or validate it.
        restoredPicker?.let { picker ->
            datePicker = picker
            picker.addOnPositiveButtonClickListener { onDatePicked(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the shared header matches this screen whenever
        // it becomes active again.
        updateTitle(getString(R.string.car_insurance))
        updateProgress(83)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViews so that the view model already holds the saved values when
        // ViewContent first composes.
        vehicleViewModel.applyAutoSavedState(sharedViewModel.getOrCreateState())
        setupViews()
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()
        // Read on each composition of ViewContent, not observed: the mileage the registry last read.
        val mileageHint = sharedViewModel.getOrCreateState().processData.getLastReadMileage()

        AutoVehicleUsageTypeAndBodyConditionView(
            viewModel = vehicleViewModel,
            windowInfo = windowInfo,
            mileageHint = mileageHint,
            onNextButtonClick = ::navigateToNextScreen,
            onVehiclePolicyStartDateInfoClick = { showMileageSheet() },
            onVehicleBodyConditionClick = { showBodyConditionSheet() },
            onFirstRegistrationDateInfoClick = { showThirdInfoMessage() },
            onVehiclePolicyStartDateClick = { onDateRangeClick() },
            onVinNumberInfoClick = { showFirstInfoMessage() },
            onFirstRegistrationDateClick = { showDatePicker() },
            onVehicleBodyConditionInfoClick = { showConfirmDialog() },
            onMileageChanged = { mileage, _ -> onMileageEntered(mileage) },
            onVinNumberChanged = { vinNumber -> onVinEntered(vinNumber) },
            onWayOfUsageInfoClick = { showSecondInfoMessage() },
            onValueTypeInputClick = { showValueTypesSheet() },
            onUsageTypeSelected = { selectedUsageType -> selectedUsageType?.let(::onUsageTypeSelected) },
            onNonStandardUsageClick = { showWayOfUsagesSheet() },
        )
    }

    private fun showBodyConditionSheet() {
        AutoBodyConditionBottomSheetFragment
            .newInstance(BODY_CONDITION_SHEET_REQUEST_KEY)
            .show(parentFragmentManager, null)
    }

    /**
     * The calendar opens on the stored registration date, else on January 1 of the production
     * year, else today. For example, with no stored date and production year 2015, it opens on 1
     * Jan 2015.
     */
    private fun showDatePicker() {
        val existingFirstRegistrationDate = sharedViewModel.getOrCreateState().vehicleAdditionalData.firstRegistrationDate
        val productionYear = sharedViewModel.getOrCreateState().vehiclePickerData.productionYear
        val defaultDate = existingFirstRegistrationDate
            ?: productionYear?.let { DateUtils.createLocalDate(it.toInt(), 1, 1) }
            ?: DateUtils.createLocalDate()
        // CompositeDateValidator.allOf enables a day only when every validator in the list accepts
        // it. The bounds are the end point from today and, when present, the start point from the
        // production year.
        val constraintsBuilder = CalendarConstraints.Builder()
        // Selectable dates: not after today and, when known, not before the production year
        val rangeValidators = mutableListOf<CalendarConstraints.DateValidator>(
            DateValidatorPointBackward.before(DateUtils.toEpochMilli(DateUtils.createLocalDate()))
        )
        productionYear?.let {
            val minDate = DateUtils.createLocalDate(it.toInt(), 1, 1)
            rangeValidators.add(DateValidatorPointForward.from(DateUtils.toEpochMilli(minDate)))
        }
        constraintsBuilder.setValidator(CompositeDateValidator.allOf(rangeValidators))
        // setOpenAt only picks the month that is shown first. A preselected day comes solely from
        // setSelection below.
        val constraints = constraintsBuilder
            .setOpenAt(DateUtils.toEpochMilli(defaultDate))
            .build()

        // Dismissing the earlier picker keeps two pickers under the same tag from stacking, since
        // onCreate finds a restored picker by that tag.
        datePicker?.dismiss()
        datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .apply {
                // Preselects a day only when a first registration date is already stored;
                // otherwise the picker opens with nothing selected.
                sharedViewModel.getOrCreateState().vehicleAdditionalData.firstRegistrationDate?.let {
                    setSelection(DateUtils.toEpochMilli(it))
                }
            }
            .build()
            .apply {
                // The listener captures this fragment instance, which is why onCreate attaches a
                // fresh one to a restored picker.
                addOnPositiveButtonClickListener { onDatePicked(it) }
                // The tag is what lets findFragmentByTag in onCreate find this picker after
                // recreation.
                show(this@AutoVehicleUsageTypeAndBodyConditionFragment.parentFragmentManager, DATE_PICKER_TAG)
            }
    }

    private fun showFirstInfoMessage() {
        showSnackBar(getString(R.string.car_details_vehicle_ident_code_info))
    }

    private fun showSecondInfoMessage() {
        showSnackBar(getString(R.string.car_details_vehicle_for_hire_department_info))
    }

    private fun showThirdInfoMessage() {
        showSnackBar(getString(R.string.car_details_how_to_check_registration_number))
    }

    private fun showMileageSheet() {
        showSnackBar(
            title = getString(R.string.car_details_how_to_check_mileage_title),
            message = getString(R.string.car_details_how_to_check_mileage_description)
        )
    }

    private fun showConfirmDialog() {
        BlueDialogFragment.newInstance(
            getString(R.string.car_details_by_us_info_title),
            getString(R.string.car_details_by_us_info_desc),
            R.drawable.ic_buddy_woman
        ).show(parentFragmentManager, null)
    }

    /**
     * The selectable window runs from tomorrow to DEFAULT_POLICY_DAYS days from today. If today is
     * day D, days D+1 through D+30 are allowed, and the same number is formatted into the
     * description text. Without a stored start date, tomorrow is preselected.
     */
    private fun onDateRangeClick() {
        val defaultDate = sharedViewModel.getOrCreateState().vehicleAdditionalData.policyStartDate
        val bottomSheet = SingleCalendarBottomSheet.newInstance(
            SingleCalendarArguments(
                headerText = getString(CommonR.string.policy_start_date_title),
                descriptionText = getString(CommonR.string.policy_start_date_info, DEFAULT_POLICY_DAYS),
                initialSelection = defaultDate ?: DateUtils.createLocalDate().plusDays(1),
                minimumDate = DateUtils.createLocalDate().plusDays(1),
                maximumDate = DateUtils.createLocalDate().plusDays(DEFAULT_POLICY_DAYS.toLong())
            )
        )
        // Only a saved date reaches onDateRangeSelected. Dismissing the sheet leaves state
        // unchanged.
        bottomSheet.setSaveListener { date -> onDateRangeSelected(date) }
        bottomSheet.show(parentFragmentManager, null)
    }

    private fun onDatePicked(timeInMillis: Long) {
        // The picker's epoch milliseconds become a LocalDate through DateUtils. The date is stored
        // in shared state before validation, so an invalid date is kept too.
        val firstRegistrationDate = DateUtils.fromEpochMilli(timeInMillis)
        sharedViewModel.getOrCreateState().vehicleAdditionalData.setFirstRegistrationDate(firstRegistrationDate)
        vehicleViewModel.validateFirstRegistrationDate(
            firstRegistrationDate
        )
    }

    private fun onMileageEntered(mileage: String) {
        // Validation receives the raw text together with the shared state before this edit is
        // stored.
        vehicleViewModel.validateMileage(mileage, sharedViewModel.getOrCreateState())
        // Non-numeric text is stored as null through toIntOrNull. For example, "120000" becomes
        // 120000, while "12a" or an empty field becomes null.
        sharedViewModel.getOrCreateState().vehicleAdditionalData.mileage = mileage.toIntOrNull()
    }

    private fun onVinEntered(vinNumber: String) {
        // The VIN is stored exactly as typed, whatever validateVin decides.
        vehicleViewModel.validateVin(vinNumber)
        sharedViewModel.getOrCreateState().vehicleAdditionalData.setVinNumber(vinNumber)
    }

    private fun onDateRangeSelected(date: LocalDate) {
        // The date is stored first, and the view model then checks it against the same
        // DEFAULT_POLICY_DAYS window the calendar used.
        sharedViewModel.getOrCreateState().vehicleAdditionalData.setPolicyStartDate(date)
        vehicleViewModel.validatePolicyStartDate(date, DEFAULT_POLICY_DAYS)
    }

    private fun showWayOfUsagesSheet() {
        AutoWayOfUsageBottomSheetFragment
            .newInstance(WAY_OF_USAGES_SHEET_REQUEST_KEY)
            .show(parentFragmentManager, null)
    }

    private fun navigateToNextScreen() {
        // The event is tracked with the shared state as it stands when the button is pressed,
        // before navigation leaves this screen.
        tracker.track(AutoCalculationTracker.Event.AUTO_CALCULATION_VIN, sharedViewModel.getOrCreateState())
        navigate(R.id.action_to_next_step)
    }

    private fun onUsageTypeSelected(selectedUsageType: AutoUsageCode) {
        // Shared state and the view model both receive the selected code, so the choice persists
        // there and the form reacts to it.
        sharedViewModel.getOrCreateState().vehicleAdditionalData.setSelectedUsageType(selectedUsageType)
        vehicleViewModel.setVehicleType(selectedUsageType)
    }

    private fun showValueTypesSheet() {
        AutoValueTypeBottomSheetFragment
            .newInstance(VALUE_TYPES_SHEET_REQUEST_KEY)
            .show(parentFragmentManager, null)
    }

    /**
     * Each request key is used both to show a sheet and to listen for its result, which is how
     * onCreate tells the three sheets apart. DATE_PICKER_TAG is used both when showing the picker
     * and when looking it up.
     */
    companion object {
        private const val BODY_CONDITION_SHEET_REQUEST_KEY = "BODY_CONDITION_SHEET_REQUEST_KEY"
        private const val VALUE_TYPES_SHEET_REQUEST_KEY = "VALUE_TYPES_SHEET_REQUEST_KEY"
        private const val WAY_OF_USAGES_SHEET_REQUEST_KEY = "WAY_OF_USAGES_SHEET_REQUEST_KEY"
        private const val DATE_PICKER_TAG = "FIRST_REGISTRATION_DATE_PICKER_TAG"
        private const val DEFAULT_POLICY_DAYS = 30
    }
}
