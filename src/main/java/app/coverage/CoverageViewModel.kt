/*
 * Holds the editable coverage list for one buy-offer variant and publishes it as state flows,
 * together with the validation results, a loading/error state, a changes flag and the Continue
 * button status. refreshViewStates builds the items through the customize use case, validates
 * them, stores both and then recomputes the button. Each edit method maps over the current list,
 * replaces the matching coverage or option by copy, and writes the new list to the flow and to
 * editData. Most edits then go through publishCoverages, which starts a non-replacing rebuild;
 * updateCoverageOptionIntValue only re-runs validation. updateContinueButtonState reads both the
 * coverages and the validation results, so it is started only after the results have been stored.
 */
package app.coverage

import app.buyoffer.BuyOfferCustomizeCoverageItem
import app.buyoffer.BuyOfferCustomizeValidationItem
import app.buyoffer.BuyOfferVariantEditData
import app.dispatchers.CoroutinesDispatcherProvider
import viewstate.Resource
import app.util5.KeyValue
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import buyoffer.customize.CoverageValidator
import buyoffer.customize.CreateBuyOfferVariantCustomizeUseCase
import coverage.CoverageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi

class BuyOfferVariantCustomizeViewModel(
    private val createBuyOfferVariantCustomizeUseCase: CreateBuyOfferVariantCustomizeUseCase,
    private val validateBuyOfferVariantCustomizeCoverageOptionsUseCase: CoverageValidator,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Starts as Loading. Only a replacing refresh sets it back to Loading, and only a replacing
     * refresh sets Success. Any refresh sets Error when the variant or the built items are
     * missing.
     */
    private val _variantState = MutableStateFlow<Resource<Unit>>(Resource.Loading)
    private val _coverages = MutableStateFlow<List<BuyOfferCustomizeCoverageItem>>(emptyList())
    private val _availableCoverages = MutableStateFlow<List<BuyOfferCustomizeValidationItem>>(emptyList())
    /**
     * Starts disabled. Later updates keep this NextButtonState and change only its status through
     * withStatus.
     */
    private val _continueButtonState = MutableStateFlow(NextButtonState(ButtonStatus.DISABLED))
    /**
     * Set to true in several places and never reset to false in this class.
     */
    private val _hasChanges = MutableStateFlow(false)

    val variantState: StateFlow<Resource<Unit>> get() = _variantState
    val coverages: StateFlow<List<BuyOfferCustomizeCoverageItem>> get() = _coverages
    val availableCoverages: StateFlow<List<BuyOfferCustomizeValidationItem>> get() = _availableCoverages
    val continueButtonState: StateFlow<NextButtonState> get() = _continueButtonState
    val hasChanges: StateFlow<Boolean> get() = _hasChanges

    /**
     * With replaceData true this is a full rebuild that shows Loading and then Success. With false
     * it is a rebuild after an edit: variantState is left alone on success, and the items are
     * pushed into editData instead.
     */
    fun refreshViewStates(variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?, replaceData: Boolean) = launchBackground {
        AppLogger.logVerbose("refreshViewStates()")
        if (replaceData) {
            _variantState.value = Resource.Loading
        }
        // A null variant ends the call with Error even when replaceData is false, so an edit that
        // passes a null variant turns a loaded screen into Error.
        if (variant == null) {
            IllegalStateException("BuyOfferVariantCustomizeViewModel - null variant").let {
                AppLogger.logException(it, sendToFirebase = true)
                _variantState.value = Resource.Error(it)
            }
            return@launchBackground
        }

        // mark that we have changes when we start creating different coverages
        if (replaceData && (editData?.coverages.orEmpty().isNotEmpty()))
            // Only a replacing rebuild counts here. For example, with editData null, orEmpty gives
            // an empty list and the flag stays unchanged.
            _hasChanges.value = true

        // Snapshot taken before the suspending calls. The non-replacing path compares against it
        // to detect an edit made while the rebuild was running.
        val source = _coverages.value
        // firstOrNull takes only the first emission. An empty flow gives null, which is handled
        // the same as an empty list.
        val items = createBuyOfferVariantCustomizeUseCase.customize(variant, editData, replaceData).flowOn(Dispatchers.IO).firstOrNull()
        if (items.isNullOrEmpty()) {
            IllegalStateException("BuyOfferVariantCustomizeViewModel - null coverages").let {
                AppLogger.logException(it, sendToFirebase = true)
                _variantState.value = Resource.Error(it)
            }
            return@launchBackground
        }
        // Validation runs on the freshly built items, not on the current flow value.
        val validationResults = validateBuyOfferVariantCustomizeCoverageOptionsUseCase.customize(items, variant).flowOn(Dispatchers.IO).firstOrNull()
        // Coverages are published before the validation results, and a null result becomes an
        // empty list. That empty list means no option carries an error message in the Continue
        // check.
        // A rebuild without replaceData is dropped when the coverages changed while it was running.
        if (replaceData)
            _coverages.value = items
        else if (!_coverages.compareAndSet(source, items))
            return@launchBackground
        _availableCoverages.value = validationResults.orEmpty()
        if (replaceData)
            _variantState.value = Resource.Success(Unit)
        else
            editData?.setCoverageViewItems(items)
        // Started as a separate launch that reads the flows after they have been set above.
        updateContinueButtonState()
    }

    /**
     * Shared tail of most edits. It sets the list and editData at once, before the background
     * rebuild starts, and sets hasChanges right after scheduling that rebuild, not when the
     * rebuild finishes.
     */
    private fun publishCoverages(coverages: List<BuyOfferCustomizeCoverageItem>, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) {
        _coverages.value = coverages
        editData?.setCoverageViewItems(coverages)
        // The rebuilt result replaces the list set just above only if no other edit has changed
        // the list in the meantime.
        refreshViewStates(variant, editData, false)
        _hasChanges.value = true
    }

    /**
     * Flips isChecked on the coverage whose id matches. When no id matches, the list stays equal,
     * yet changes are still marked and a rebuild still runs.
     */
    fun updateCoverageIsCheckedState2(id: String, newValue: Boolean, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) = launchBackground {
        AppLogger.logVerbose("updateCoverageIsCheckedState()")
        val updated = _coverages.value.map {
            if (it.id == id)
                it.copy(isChecked = newValue)
            else
                it
        }
        publishCoverages(updated, variant, editData)
    }

    /**
     * When logicalData is null, the safe-call copy yields null, so the option keeps null
     * logicalData but is still republished.
     */
    fun updateCoverageOptionLogicalChecked(coverageId: String, optionId: String, newValue: Boolean, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) = launchBackground {
        AppLogger.logVerbose("updateCoverageOptionLogicalIsCheckedState()")
        val updated = _coverages.value.map { coverage ->
            if (coverage.id == coverageId) {
                val updatedOptions = coverage.options.map { option ->
                    if (option.id == optionId) {
                        val updatedLogicalData = option.logicalData?.copy(
                            isChecked = newValue
                        )
                        option.copy(logicalData = updatedLogicalData)
                    } else
                        option
                }
                coverage.copy(options = updatedOptions)
            } else coverage
        }
        publishCoverages(updated, variant, editData)
    }

    /**
     * Unlike most edits, this one runs on the caller's thread and does not start a rebuild. The
     * list stays exactly as edited, and only availableCoverages and the button are refreshed.
     */
    fun updateCoverageOptionIntValue(coverageId: String, optionId: String, value: String, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) {
        AppLogger.logVerbose("updateCoverageOptionIntTypeValueState()")
        val updated = _coverages.value.map { coverage ->
            if (coverage.id == coverageId) {
                val updatedOptions = coverage.options.map { option ->
                    if (option.id == optionId) {
                        AppLogger.logVerbose("INT_TYPE new value state: $value, optionId: $optionId")
                        val updatedIntTypeData = option.intTypeData?.copy(
                            value = value
                        )
                        option.copy(intTypeData = updatedIntTypeData)
                    } else
                        option
                }
                coverage.copy(options = updatedOptions)
            } else
                coverage
        }
        _coverages.value = updated
        editData?.setCoverageViewItems(updated)
        _hasChanges.value = true
        loadAvailableCoverages(updated, variant)
    }

    /**
     * A null validation result becomes an empty list, which clears every validation message.
     */
    private fun loadAvailableCoverages(coverages: List<BuyOfferCustomizeCoverageItem>, variant: BuyOfferVariantApi?) = launchBackground {
        val validationResults = validateBuyOfferVariantCustomizeCoverageOptionsUseCase.customize(coverages, variant).flowOn(Dispatchers.IO).firstOrNull()
        _availableCoverages.value = validationResults.orEmpty()
        updateContinueButtonState()
    }

    /**
     * The selection goes to selectIntData for INT and INT_TYPE options and to selectData for
     * LIST_SELECTION options. Any other type leaves the option unchanged, but the list is still
     * published and rebuilt.
     */
    fun updateCoverageOptionListSelection2(coverageId: String, optionId: String, selection: KeyValue, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) = launchBackground {
        AppLogger.logVerbose("updateCoverageOptionListSelection()")
        val updated = _coverages.value.map { coverage ->
            if (coverage.id == coverageId) {
                val updatedOptions = coverage.options.map { option ->
                    if (option.id == optionId) {
                        when (option.type) {
                            CoverageType.INT, CoverageType.INT_TYPE -> {
                                val updatedSelectIntData = option.selectIntData?.copy(
                                    selectedOption = selection,
                                )
                                option.copy(selectIntData = updatedSelectIntData)
                            }
                            CoverageType.LIST_SELECTION -> {
                                val updatedSelectData = option.selectData?.copy(selectedOption = selection)
                                option.copy(selectData = updatedSelectData)
                            }
                            else -> option
                        }
                    } else option
                }
                coverage.copy(options = updatedOptions)
            } else coverage
        }
        publishCoverages(updated, variant, editData)
    }

    /**
     * Runs on the caller's thread up to publishCoverages, which then starts the background
     * rebuild.
     */
    fun updateCoverageOptionIntChecked(coverageId: String, optionId: String, newValue: Boolean, variant: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) {
        AppLogger.logVerbose("updateCoverageOptionIntTypeCheckedState()")
        val updated = _coverages.value.map { coverage ->
            if (coverage.id == coverageId) {
                val updatedOptions = coverage.options.map { option ->
                    if (option.id == optionId) {
                        AppLogger.logVerbose("INT_TYPE new checked state: $newValue, optionId: $optionId")
                        val updatedIntTypeData = option.intTypeData?.copy(
                            isChecked = newValue
                        )
                        option.copy(intTypeData = updatedIntTypeData)
                    } else
                        option
                }
                coverage.copy(options = updatedOptions)
            } else
                coverage
        }
        publishCoverages(updated, variant, editData)
    }

    /**
     * Continue is enabled when every INT_TYPE option whose intTypeData is checked has a non-blank
     * value and no validation message. For example, two checked options with the values "5" and ""
     * give [true, false], so the button is disabled. With no such options, listOf(true) enables
     * it.
     */
    fun updateContinueButtonState() = launchBackground {
        val allCoverages = _coverages.value
        val allOptions = allCoverages.flatMap { it.options }
        val onlyCheckedOptionWithValues = allOptions.filter { co -> co.type == CoverageType.INT_TYPE && co.intTypeData?.isChecked == true }
        val checkStateResults = if (onlyCheckedOptionWithValues.isNotEmpty()) {
            onlyCheckedOptionWithValues.map { item ->
                // check if there is a message to error state
                val errorState = _availableCoverages.value.firstOrNull { it.id == item.id }?.validationMessage != null
                // check if there is a value in option
                val validValue = !item.intTypeData?.value.isNullOrBlank()
                validValue && !errorState
            }
        } else
            listOf(true)
        // none { !it } is true only when every result is true.
        _continueButtonState.value = if (checkStateResults.none { !it })
            _continueButtonState.value.withStatus(ButtonStatus.ENABLED)
        else
            _continueButtonState.value.withStatus(ButtonStatus.DISABLED)
    }
}
