/*
 * Drives a vehicle-details form by keeping each field's display state in its own StateFlow, which
 * the UI reads through the getters. applyAutoSavedState seeds every field from an AutoSavedState,
 * starts validation for any prefilled values, disables the submit button and then recomputes it.
 * Each validate method is launched as a background job. It writes the new input at once, collects
 * the matching use case's results on Dispatchers.IO, stores the error it finds and calls
 * validateForm again. The refresh methods only rewrite the input of click-to-pick fields.
 * validateForm reads all the flows and sets the submit button's status from them.
 */
package app.autoform

import app.auto.owners.AutoSavedState
import autousage.AutoUsageCode
import autovalidation.ValidateAutoFirstRegistrationDateUseCase
import autovalidation.ValidateAutoPolicyStartDateUseCase
import autovalidation.ValidateMileageUseCase
import autovalidation.ValidateVinUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.edittext.KeyboardTypes
import app.form.FieldUtils.isEditable
import app.form.FieldUtils.isVisible
import androidx.compose.ui.text.input.VisualTransformation
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import util.date.DateUtils
import java.time.LocalDate

class AutoFormViewModel(
    private val validateMileageUseCase: ValidateMileageUseCase,
    private val validateVinUseCase: ValidateVinUseCase,
    private val validateAutoPolicyStartDateUseCase: ValidateAutoPolicyStartDateUseCase,
    private val validateAutoFirstRegistrationDateUseCase: ValidateAutoFirstRegistrationDateUseCase,
    dispatcher: CoroutinesDispatcherProvider
) :
    BaseViewModel(dispatcher) {


    /**
     * Null means no usage type is chosen yet, and validateForm then treats the form as invalid.
     */
    private val vehicleType = MutableStateFlow<AutoUsageCode?>(null)
    private val nonStandardUsagesState = MutableStateFlow(EditTextViewData())
    private val bodyConditionState = MutableStateFlow(EditTextViewData())
    private val firstRegistrationDateState = MutableStateFlow(EditTextViewData())
    private val policyStartDateState = MutableStateFlow(EditTextViewData())
    private val mileageState = MutableStateFlow(EditTextViewData())
    /**
     * The VIN and value-type states are nullable because null marks a field that is not shown, and
     * validateForm counts a null field as valid.
     */
    private val vinState = MutableStateFlow<EditTextViewData?>(null)
    private val valueTypeState = MutableStateFlow<EditTextViewData?>(null)

    /**
     * The submit button's status is rewritten by disableSubmit and validateForm; the status comes
     * only from the field flows above.
     */
    private val submitState = MutableStateFlow(NextButtonState())

    fun getSubmitStateFlow(): StateFlow<NextButtonState> = submitState

    fun getVehicleTypeFlow(): StateFlow<AutoUsageCode?> = vehicleType

    fun getBodyConditionFlow(): StateFlow<EditTextViewData> = bodyConditionState

    fun getPolicyStartDateFlow(): StateFlow<EditTextViewData> = policyStartDateState

    fun getMileageFlow(): StateFlow<EditTextViewData> = mileageState

    fun getNonStandardUsagesFlow(): StateFlow<EditTextViewData> = nonStandardUsagesState

    fun getFirstRegistrationDateFlow(): StateFlow<EditTextViewData> = firstRegistrationDateState

    fun getValueTypeFlow(): StateFlow<EditTextViewData?> = valueTypeState

    fun getVinFlow(): StateFlow<EditTextViewData?> = vinState

    /**
     * The stored date is formatted for display, and an empty string is shown when it is absent.
     * Validation runs only when a date exists, and it passes null for the days argument.
     */
    private fun updatePolicyStartDate(autoSavedState: AutoSavedState) {
        val policyStartDate = autoSavedState.vehicleAdditionalData.policyStartDate
        policyStartDateState.value = EditTextViewData(
            state = CessionInputState.ENABLED_CLICK,
            input = policyStartDate?.let { DateUtils.formatAsShortDate(it) } ?: ""
        )
        if (policyStartDate != null) {
            validatePolicyStartDate(policyStartDate, null)
        }
    }

    /**
     * The mileage is shown as plain digits, capped at 7 characters, with a numeric keyboard suited
     * to the device.
     */
    private fun updateMileage(autoSavedState: AutoSavedState) {
        val mileage = autoSavedState.vehicleAdditionalData.mileage
        val mileageAsString = mileage?.toString() ?: ""
        mileageState.value = EditTextViewData(
            state = CessionInputState.ENABLED_INPUT,
            input = mileage?.toString() ?: "",
            keyboardType = KeyboardTypes.FORMATTED_NUMERAL.createTypeAccordingToDevice(),
            maxLength = 7,
            visualTransformation = VisualTransformation.None
        )
        // A missing mileage gives an empty string, so a form with no saved mileage is not
        // validated until the user types.
        if (!mileageAsString.isBlank())
            validateMileage(mileageAsString, autoSavedState)
    }

    private fun disableSubmit() {
        submitState.value = NextButtonState(status = ButtonStatus.DISABLED)
    }

    /**
     * Keeps only the offered usages whose code is among the selected codes, drops blank names and
     * joins the rest. For example, offered A, B and C, with A and C selected and C's name blank,
     * gives "A". A null selection list filters out everything and so gives an empty string.
     */
    private fun updateNonStandardUsages(autoSavedState: AutoSavedState) {
        val formattedNonStandardUsage =
            autoSavedState.nonStandardUsages?.filter { usage ->
                autoSavedState.vehicleAdditionalData.selectedNonStandardUsages?.contains(usage.code)
                    ?: false
            }?.filter { !it.formattedName.isBlank() }
                ?.joinToString(", ") { it.formattedName }

        nonStandardUsagesState.value = EditTextViewData(
            state = CessionInputState.ENABLED_CLICK,
            input = formattedNonStandardUsage ?: ""
        )
    }


    /**
     * The value-type field is shown only when registry data has loaded and at least one value type
     * exists; otherwise it is set to null, which hides it and excuses it from validation.
     */
    private fun updateValueType(autoSavedState: AutoSavedState) {
        if (autoSavedState.hasCepikDataLoaded && autoSavedState.processData.valueTypes.isNotEmpty()) {
            val selectedValueType = autoSavedState.findSelectedValueType()
            valueTypeState.value = EditTextViewData(
                state = CessionInputState.ENABLED_CLICK,
                input = selectedValueType?.formattedName ?: ""
            )
        } else {
            valueTypeState.value = null
        }
    }

    private fun updateBodyCondition(autoSavedState: AutoSavedState) {
        bodyConditionState.value = EditTextViewData(
            state = CessionInputState.ENABLED_CLICK,
            input = autoSavedState.vehicleAdditionalData.bodyCondition?.formattedName
                ?: ""
        )
    }

    private fun updateFirstRegistrationDate(autoSavedState: AutoSavedState) {
        val clearedFirstRegistrationDate = autoSavedState.vehicleAdditionalData.firstRegistrationDate
        firstRegistrationDateState.value = EditTextViewData(
            state = CessionInputState.ENABLED_CLICK,
            input = clearedFirstRegistrationDate?.let { DateUtils.formatAsShortDate(it) } ?: ""
        )
        if (clearedFirstRegistrationDate != null) {
            validateFirstRegistrationDate(clearedFirstRegistrationDate)
        }
    }

    private fun updateVehicleType(autoSavedState: AutoSavedState) {
        vehicleType.value = autoSavedState.vehicleAdditionalData.selectedUsageType
    }

    /**
     * The VIN field is built only when the query section marks it visible. It is read-only when
     * that section is not editable, and it is limited to the 17 characters of a VIN.
     */
    private fun updateVin(autoSavedState: AutoSavedState) {
        val vin = autoSavedState.processData.queryData.sections?.extendedVehicleData?.vin
        if (isVisible(vin)) {
            val vinNumber = autoSavedState.vehicleAdditionalData.vinNumber ?: ""
            vinState.value = EditTextViewData(
                maxLength = 17,
                state = if (isEditable(vin)) CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                input = autoSavedState.vehicleAdditionalData.vinNumber ?: ""
            )
            if (!vinNumber.isBlank()) {
                validateVin(vinNumber)
            }
        }
    }

    /**
     * Each field is seeded before disableSubmit and validateForm run, so the button starts
     * disabled and is then computed from the fresh values. The validation jobs started by the
     * update methods finish later, and each calls validateForm again, so the button settles once
     * all results arrive.
     */
    fun applyAutoSavedState(autoSavedState: AutoSavedState) {
        updateVehicleType(autoSavedState)
        updateNonStandardUsages(autoSavedState)
        updateBodyCondition(autoSavedState)
        updateFirstRegistrationDate(autoSavedState)
        updatePolicyStartDate(autoSavedState)
        updateMileage(autoSavedState)
        updateVin(autoSavedState)
        updateValueType(autoSavedState)
        disableSubmit()
        validateForm()
    }

    /**
     * The days argument is passed straight to the use case. Every emitted result replaces the
     * field's error message, and then the whole form is rechecked.
     */
    fun validatePolicyStartDate(date: LocalDate, days: Int?): Job =
        launchBackground {
            val value = DateUtils.formatAsShortDate(date)
            policyStartDateState.value = policyStartDateState.value.copy(input = value)
            validateAutoPolicyStartDateUseCase(date, days)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    policyStartDateState.value = policyStartDateState.value.copy(
                        errorMessage = it.findError()
                    )
                    validateForm()
                }
        }


    /**
     * The last recorded mileage reading is passed as the reference value, or 0 when there is no
     * reading. The typed text is stored before validation, so the field shows it even while
     * validation is pending.
     */
    fun validateMileage(mileage: String, autoSavedState: AutoSavedState): Job =
        launchBackground {
            mileageState.value =
                mileageState.value.copy(input = mileage)
            validateMileageUseCase(
                mileage = mileage,
                mileageId = autoSavedState.processData.getLastReadMileage() ?: 0
            )
                .flowOn(Dispatchers.IO)
                .collectWith {
                    mileageState.value = mileageState.value.copy(
                        errorMessage = it.findError()
                    )
                    validateForm()
                }
        }

    /**
     * Uses the same selection filter as updateNonStandardUsages, but it copies the existing state.
     * This keeps the field's state and any error while only the text changes.
     */
    fun refreshNonStandardUsages(autoSavedState: AutoSavedState) {
        val formattedNonStandardUsage =
            autoSavedState.nonStandardUsages?.filter { usage ->
                autoSavedState.vehicleAdditionalData.selectedNonStandardUsages?.contains(usage.code)
                    ?: false
            }?.filter { !it.formattedName.isBlank() }
                ?.joinToString(", ") { it.formattedName }
        nonStandardUsagesState.value =
            nonStandardUsagesState.value.copy(input = formattedNonStandardUsage ?: "")
        validateForm()
    }

    /**
     * A hidden value-type field (null) stays null here, because the copy is applied only to an
     * existing state.
     */
    fun refreshValueType(autoSavedState: AutoSavedState) {
        valueTypeState.value = valueTypeState.value?.copy(
            input = autoSavedState.findSelectedValueType()?.formattedName ?: ""
        )
        validateForm()
    }

    fun refreshBodyCondition(autoSavedState: AutoSavedState) {
        bodyConditionState.value = bodyConditionState.value.copy(
            input = autoSavedState.vehicleAdditionalData.bodyCondition?.formattedName
                ?: ""
        )
        validateForm()
    }

    fun validateFirstRegistrationDate(date: LocalDate): Job =
        launchBackground {

            val value = DateUtils.formatAsShortDate(date)
            firstRegistrationDateState.value = firstRegistrationDateState.value.copy(input = value)

            validateAutoFirstRegistrationDateUseCase(date)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    firstRegistrationDateState.value = firstRegistrationDateState.value.copy(
                        errorMessage = it.findError()
                    )
                    validateForm()
                }
        }

    /**
     * Changing the usage type can alone change form validity, for example switching to
     * NON_STANDARD with no usages picked, so the form is rechecked at once.
     */
    fun setVehicleType(usageCode: AutoUsageCode?) {
        vehicleType.value = usageCode
        validateForm()
    }

    /**
     * When the VIN field is hidden, both copies leave vinState null. The use case still runs, but
     * its result is not stored.
     */
    fun validateVin(vinNumber: String): Job =
        launchBackground {
            vinState.value = vinState.value?.copy(input = vinNumber)
            validateVinUseCase(vinNumber)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    vinState.value = vinState.value?.copy(
                        errorMessage = it.findError()
                    )
                    validateForm()
                }
        }

    // Optional fields (VIN, value type) count as valid while they are not shown.
    private fun validateForm() = launchBackground {
        // STANDARD needs nothing more. NON_STANDARD also needs the non-standard usages field to be
        // valid. Null or any other code fails, so submit stays disabled until a usage type is
        // chosen.
        val vehicleTypeValid = when (vehicleType.value) {
            AutoUsageCode.STANDARD -> true
            AutoUsageCode.NON_STANDARD -> nonStandardUsagesState.value.isValid()
            else -> false
        }
        val vinIsValid = vinState.value?.isValid() ?: true

        val usageValid = vehicleTypeValid

        val valuationValid = valueTypeState.value?.isValid() ?: true

        // Each field check is evaluated and combined. For example, if every field is valid except
        // the mileage, formValid is false and the button becomes DISABLED.
        val formValid = usageValid
            .and(vinIsValid)
            .and(valuationValid)
            .and(bodyConditionState.value.isValid())
            .and(firstRegistrationDateState.value.isValid())
            .and(policyStartDateState.value.isValid())
            .and(mileageState.value.isValid())

        // Unlike disableSubmit, which replaces the whole button state, this copy changes only the
        // status and keeps the other NextButtonState properties.
        submitState.value = submitState.value.copy(
            status = if (formValid) ButtonStatus.ENABLED else ButtonStatus.DISABLED
        )
    }

}
