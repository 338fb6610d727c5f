/*
 * Manages a form of up to two co-owners, each held as view data with per-field validation results,
 * alongside restored owner data and the state of a next button. loadState fills both flows from an
 * AutoSavedState and revalidates every non-blank stored field. Each public add, remove and update
 * method copies the current list, replaces one entry, publishes it and writes the co-owner data
 * back into the saved state. Field edits other than the flag start a validator flow whose result
 * is written into the entry at the same list index, and each result triggers updateSubmitEnabled,
 * which derives the button status from isSubmittable on every entry. Jobs for field checks are
 * kept per index and field, so a newer edit cancels the older check.
 */
package fenbemex

import address.ZipCodeValidator
import app.auto.owners.AutoOwnerData
import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.util3.indexOfFirstOrNull
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.RegonValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.ConcurrentHashMap
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData

/**
 * Each of the four validators returns a flow of ValidationResult that one launch method below
 * consumes; the dispatcher is only handed to BaseViewModel.
 */
internal class CoOwnerViewModel(
    private val validateRegonUseCase: RegonValidator,
    private val validateZipCodeUseCase: ZipCodeValidator,
    private val validatePeselUseCase: PeselValidator,
    private val validateFirstOrLastNameUseCase: NameValidator,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {
    /**
     * Starts as a default AutoOwnerData and is only replaced by restoreFormState; nothing in this
     * class edits it afterwards.
     */
    private val _formState: MutableStateFlow<AutoOwnerData> = MutableStateFlow(AutoOwnerData())
    val formState: StateFlow<AutoOwnerData> get() = _formState

    /**
     * Every write assigns a new list rather than mutating the published one; restore, add and
     * remove keep each entry's headerIndex 1-based and in list order.
     */
    private val _coOwners: MutableStateFlow<List<AutoCoOwnerViewData>> = MutableStateFlow(emptyList())
    val coOwners: StateFlow<List<AutoCoOwnerViewData>> get() = _coOwners

    private val _enabledState = MutableStateFlow(NextButtonState())
    val enabledState: StateFlow<NextButtonState> get() = _enabledState

    /**
     * Maps a pair of co-owner index and field key ("firstName", "lastName", "pesel", "postCode",
     * "regon") to the running validation job; put returns the replaced job so the caller can
     * cancel it. A concurrent map is used because the update methods reach it from separately
     * launched coroutines.
     */
    private val fieldChecks = ConcurrentHashMap<Pair<Int, String>, Job>()

    private fun restoreCoOwners(autoSavedState: AutoSavedState) {
        // A saved co-owner gets its position plus one as headerIndex, so the first is 1; a null
        // saved list becomes an empty list.
        val coOwners = autoSavedState.coOwners?.mapIndexed { index, coOwner ->
            AutoCoOwnerViewData(
                coOwnerData = coOwner,
                headerIndex = index + 1
            )
        }?.toMutableList() ?: mutableListOf()
        _coOwners.value = coOwners
        // Validation starts only after the list is published, because each result is written back
        // by index into _coOwners.value and would be dropped by the index check if the list were
        // still empty. These restore-time jobs are not stored in fieldChecks.
        _coOwners.value.forEachIndexed { index, coOwner ->
            validateCoOwnerFields(index, coOwner)
        }
    }

    private fun restoreFormState(autoSavedState: AutoSavedState) {
        _formState.value = autoSavedState.owner
    }

    /**
     * Blank or missing values are skipped, so an empty field keeps whatever validation entry it
     * already has instead of being checked.
     */
    private fun validateCoOwnerFields(index: Int, coOwner: AutoCoOwnerViewData) {
        coOwner.coOwnerData.firstName?.value?.takeIf { it.isNotBlank() }
            ?.also { firstName -> validateName(firstName, NameField.FIRST_NAME, index) }
        coOwner.coOwnerData.lastName?.value?.takeIf { it.isNotBlank() }
            ?.also { lastName -> validateName(lastName, NameField.LAST_NAME, index) }
        coOwner.coOwnerData.pesel?.value?.takeIf { it.isNotBlank() }
            ?.also { pesel -> launchPeselCheck(pesel, index) }
        coOwner.coOwnerData.regon?.value?.takeIf { it.isNotBlank() }
            ?.also { regon -> launchRegonCheck(regon, index) }
        coOwner.coOwnerData.postalCode?.value?.takeIf { it.isNotBlank() }
            ?.also { postCode -> launchPostCodeCheck(postCode, index) }
    }

    /**
     * A null value is validated as an empty string. The validator flow runs upstream on
     * Dispatchers.IO, while collection happens in the coroutine started by launchBackground. Each
     * result becomes its error, or null when valid, so a null validation field in an entry means
     * no error.
     */
    private fun validateName(value: String?, field: NameField, index: Int): Job =
        launchBackground {
            validateFirstOrLastNameUseCase.validateName(
                name = value ?: "",
                type = field
            )
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    val validationResult = when (result) {
                        is ValidationResult.ValidationError -> result.error
                        is ValidationResult.Valid -> null
                    }

                    // Reads the latest list at emission time, not at launch time, so edits made
                    // while validation ran are kept and only the one validation field changes.
                    val coOwners = _coOwners.value.toMutableList()
                    // Drops the result when the list has shrunk below this index, e.g. a check
                    // started for index 1 that finishes after the second co-owner was removed.
                    if (index in coOwners.indices) when (field) {
                        NameField.FIRST_NAME ->
                            coOwners[index] = coOwners[index].copy(
                                firstNameValidation = validationResult,
                            )
                        NameField.LAST_NAME ->
                            coOwners[index] = coOwners[index].copy(
                                lastNameValidation = validationResult
                            )
                    }
                    _coOwners.value = coOwners
                    updateSubmitEnabled()
                }
        }

    /**
     * Same flow as validateName for the PESEL value: null becomes "", an error result is stored in
     * peselValidation, and a Valid result clears it to null.
     */
    private fun launchPeselCheck(pesel: String?, index: Int): Job =
        launchBackground {
            validatePeselUseCase.validatePesel(pesel ?: "")
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    val validationResult = when (result) {
                        is ValidationResult.ValidationError -> result.error
                        is ValidationResult.Valid -> null
                    }

                    _coOwners.value = _coOwners.value.toMutableList().apply {
                        if (index in indices) this[index] = this[index]
                            .copy(peselValidation = validationResult)
                    }
                    updateSubmitEnabled()
                }
        }

    /**
     * Stores the outcome in postCodeValidation; updatePostCode passes the transformed value, and
     * restore passes the stored postal code.
     */
    private fun launchPostCodeCheck(postCode: String?, index: Int): Job =
        launchBackground {
            validateZipCodeUseCase.checkZipCode(postCode ?: "")
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    val validationResult = when (result) {
                        is ValidationResult.ValidationError -> result.error
                        is ValidationResult.Valid -> null
                    }

                    _coOwners.value = _coOwners.value.toMutableList().apply {
                        if (index in indices) this[index] = this[index]
                            .copy(postCodeValidation = validationResult)
                    }
                    updateSubmitEnabled()
                }
        }

    /**
     * Stores the REGON outcome in regonValidation; as in the other checks, a result for an index
     * no longer in the list is ignored.
     */
    private fun launchRegonCheck(regon: String?, index: Int): Job =
        launchBackground {
            validateRegonUseCase.validate(regon ?: "")
                .flowOn(Dispatchers.IO)
                .collectWith { result ->
                    val validationResult = when (result) {
                        is ValidationResult.ValidationError -> result.error
                        is ValidationResult.Valid -> null
                    }

                    _coOwners.value = _coOwners.value.toMutableList().apply {
                        if (index in indices) this[index] = this[index]
                            .copy(regonValidation = validationResult)
                    }
                    updateSubmitEnabled()
                }
        }

    // Writes the current co-owners back into the saved state.
    private fun launchInBackground(autoSavedState: AutoSavedState): Job =
        launchBackground {
            // Reads _coOwners when this job runs, not when it was launched, so it saves whatever
            // list is current then; only coOwnerData is kept, while header numbers and validation
            // results are not saved.
            autoSavedState.ownersData.coOwners =
                _coOwners.value.map { it.coOwnerData }
        }

    /**
     * Adds a blank co-owner with _ofpdg set to false and the next header number: an empty list
     * gives it 1 and one entry gives it 2. With two entries the call returns without a change or a
     * save.
     */
    fun addCoOwner(autoSavedState: AutoSavedState): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            // At most two co-owners can be added.
            if (_coOwners.value.size >= 2) return@launchBackground
            coOwners.add(
                AutoCoOwnerViewData(
                    coOwnerData = AutoCoOwnerData(_ofpdg = false),
                    headerIndex = _coOwners.value.size + 1
                )
            )
            _coOwners.value = coOwners
            updateSubmitEnabled()
            launchInBackground(autoSavedState)
        }

    /**
     * Removal matches with ==, and the first equal entry is removed. If none matches, the list
     * keeps its entries but is still renumbered and saved.
     */
    fun removeCoOwner(coOwnerData: AutoCoOwnerViewData, autoSavedState: AutoSavedState): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            coOwners.remove(coOwnerData)

            // Renumbers headers from 1, e.g. removing the first of entries 1 and 2 leaves one
            // entry with header 1.
            _coOwners.value = coOwners.mapIndexed { index, coOwner ->
                coOwner.copy(
                    headerIndex = index + 1
                )
            }.toMutableList()
            updateSubmitEnabled()
            launchInBackground(autoSavedState)
        }

    /**
     * The form state and co-owners are restored first, which starts validation for every stored
     * field. The button state is then reset and recomputed from the restored list, and validation
     * results arriving later recompute it again.
     */
    fun loadState(autoSavedState: AutoSavedState) {
        restoreFormState(autoSavedState)
        restoreCoOwners(autoSavedState)
        // Resetting to a default NextButtonState means withStatus in updateSubmitEnabled builds on
        // a fresh state rather than one left from an earlier load.
        _enabledState.value = NextButtonState()
        updateSubmitEnabled()
    }

    /**
     * Every update method finds its target by ==. If the passed object no longer equals any entry,
     * for example because a validation result has since replaced that entry with a copy, the
     * update is dropped and nothing is saved.
     */
    fun updateFirstName(
        coOwnerData: AutoCoOwnerViewData,
        firstName: QueryDataStringRuleValue,
        autoSavedState: AutoSavedState
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            coOwners[index] = coOwners[index].run {
                copy(
                    coOwnerData = this.coOwnerData.copy(_firstName = firstName),
                )
            }
            _coOwners.value = coOwners
            // Registers the new check under index and field; the check put displaces, from an
            // earlier edit of the same field, is cancelled so its late result cannot overwrite the
            // newer one. The button status is recomputed by the check, not here.
            fieldChecks.put(index to "firstName", validateName(firstName.value, NameField.FIRST_NAME, index))?.cancel()
            launchInBackground(autoSavedState)
        }

    /**
     * Changes only the _ofpdg flag; no validator runs for it, so the button status is recomputed
     * directly.
     */
    fun updateFlag(
        coOwnerData: AutoCoOwnerViewData,
        flag: Boolean,
        autoSavedState: AutoSavedState,
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            coOwners[index] = coOwners[index].run {
                copy(
                    coOwnerData = this.coOwnerData.copy(_ofpdg = flag),
                )
            }
            _coOwners.value = coOwners
            updateSubmitEnabled()
            launchInBackground(autoSavedState)
        }

    fun updateLastName(
        coOwnerData: AutoCoOwnerViewData,
        lastName: QueryDataStringRuleValue,
        autoSavedState: AutoSavedState,
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            coOwners[index] = coOwners[index]
                .run {
                    copy(
                        coOwnerData = this.coOwnerData.copy(_lastName = lastName),
                    )
                }
            _coOwners.value = coOwners
            fieldChecks.put(index to "lastName", validateName(lastName.value, NameField.LAST_NAME, index))?.cancel()
            launchInBackground(autoSavedState)
        }

    /**
     * Stores the new PESEL rule value and restarts the PESEL check for that index, cancelling the
     * previous one.
     */
    fun updatePesel(
        coOwnerData: AutoCoOwnerViewData,
        pesel: QueryDataPeselRuleValue,
        autoSavedState: AutoSavedState,
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            coOwners[index] = coOwners[index]
                .run {
                    copy(
                        coOwnerData = this.coOwnerData.copy(_pesel = pesel),
                    )
                }
            _coOwners.value = coOwners
            fieldChecks.put(index to "pesel", launchPeselCheck(pesel.value, index))?.cancel()
            launchInBackground(autoSavedState)
        }

    fun updatePostCode(
        coOwnerData: AutoCoOwnerViewData,
        postCode: String,
        postCodeTransformed: String,
        autoSavedState: AutoSavedState,
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            val ownerData = coOwners[index].coOwnerData
            // Only the transformed post code is stored and validated.
            coOwners[index] = coOwners[index].run {
                copy(
                    coOwnerData = ownerData.copy(
                        _address = (ownerData.address ?: AutoAddress()).copy(
                            postalCode = (ownerData.address?.postalCode
                                ?: QueryDataStringRuleValue()).copy(
                                value = postCodeTransformed
                            )
                        )
                    ),
                )
            }
            _coOwners.value = coOwners
            fieldChecks.put(index to "postCode", launchPostCodeCheck(postCodeTransformed, index))?.cancel()
            launchInBackground(autoSavedState)
        }

    /**
     * Replaces the stored REGON rule value and restarts the REGON check, cancelling the previous
     * one for the same index.
     */
    fun updateRegon(
        coOwnerData: AutoCoOwnerViewData,
        regon: QueryDataStringRuleValue,
        autoSavedState: AutoSavedState
    ): Job =
        launchBackground {
            val coOwners = _coOwners.value.toMutableList()
            val index = coOwners.indexOfFirstOrNull {
                it == coOwnerData
            } ?: return@launchBackground
            coOwners[index] = coOwners[index]
                .run {
                    copy(
                        coOwnerData = this.coOwnerData.copy(_regon = regon),
                    )
                }
            _coOwners.value = coOwners
            fieldChecks.put(index to "regon", launchRegonCheck(regon.value, index))?.cancel()
            launchInBackground(autoSavedState)
        }

    /**
     * Runs as a launched job, so it reads the list when the job runs; list changes and every
     * validation collector call it to keep the status in step.
     */
    fun updateSubmitEnabled(): Job =
        launchBackground {
            // Enabled when there are no co-owners or every co-owner can be submitted.
            val enabled = _coOwners.value.all { it.isSubmittable() } || _coOwners.value.isEmpty()
            // Only the status is replaced, through withStatus on the current value.
            _enabledState.value = _enabledState.value.withStatus(
                if (enabled)
                    ButtonStatus.ENABLED
                else
                    ButtonStatus.DISABLED
            )
        }
}
