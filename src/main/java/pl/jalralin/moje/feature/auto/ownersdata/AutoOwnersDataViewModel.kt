/*
 * Holds the state of the vehicle owners screen in private MutableStateFlows, fills it from an
 * AutoSavedState snapshot, and exposes it read-only through getters and property aliases.
 * initialize stores the snapshot and runs applySavedState, which loads the option lists, selector
 * inputs, flags and discount card field, then recomputes the submit button. Each user action
 * (picking an option, toggling a flag, typing a card number) updates one flow and calls
 * updateButtonState. On next, resolveNavigation uses the flags and the snapshot's promoData to
 * navigate, show the card error, or post the card to the server. The outcome arrives as a
 * NavigationEvent that the view must clear after handling it.
 */
package pl.jalralin.moje.feature.auto.ownersdata

import app.auto.owners.AutoSavedState
import button.ButtonStatus
import button.NextButtonState
import discount.PostValidateAutoDiscountCardUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import errors.ErrorCode
import app.util3.collectWith
import app.util5.KeyValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.network.model.auto.discount.PostAutoDiscountCardRequest
import text.LocalizedText
import app.validation3.CardValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel

/**
 * The CardValidator checks each typed card number in lookupDiscountCard, and the use case checks
 * the card on the server in postAutoDiscountCard; the dispatcher provider goes to BaseViewModel,
 * whose launchBackground runs both.
 */
class AutoOwnersDataViewModel(
    private val validatePzuCardUseCase: CardValidator,
    private val postValidateAutoDiscountCardUseCase: PostValidateAutoDiscountCardUseCase,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Every field is nullable because the saved state's values are optional; co-owner cards always
     * get a null correspondenceAddress from updateCoOwnersData.
     */
    data class OwnerCardViewData(
        val firstName: String?,
        val lastName: String?,
        val pesel: String?,
        val registeredAddress: AutoAddress?,
        val correspondenceAddress: AutoAddress?,
    ) {
        /** The names the owners' view reads them under. */
        val idNumber get() = pesel
        val address get() = registeredAddress
    }

    /**
     * A StateFlow does not re-emit an equal value, so the same event can only reach collectors
     * again after clearNavigationEvent has set the flow back to null.
     */
    enum class NavigationEvent {
        ERROR, NAVIGATE_TO_NEXT_SCREEN,
    }

    /**
     * The default NextButtonState() holds until applySavedState runs; after that the status
     * changes through copy, which keeps the state's other fields.
     */
    private val submitButtonState: MutableStateFlow<NextButtonState> = MutableStateFlow(NextButtonState())
    private val primaryOwnerData: MutableStateFlow<OwnerCardViewData?> = MutableStateFlow(null)
    private val coOwnersData: MutableStateFlow<List<OwnerCardViewData>?> = MutableStateFlow(null)
    private val isAdditionalDataAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isCoOwnerSectionVisible: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    private val isSaveEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The input holds the chosen option's display value, not its key; the key is only used to find
     * the option.
     */
    private val ownerSelectorState: MutableStateFlow<EditTextViewData> = MutableStateFlow(EditTextViewData())
    private val ownerOptions: MutableStateFlow<List<KeyValue>> = MutableStateFlow(emptyList())
    private val isAddressSectionEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    private val coOwnerSelectorState: MutableStateFlow<EditTextViewData> = MutableStateFlow(EditTextViewData())
    private val coOwnerOptions: MutableStateFlow<List<KeyValue>> = MutableStateFlow(emptyList())
    private val isDiscountCardEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isDiscountCardListEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val discountCardInputState: MutableStateFlow<EditTextViewData> = MutableStateFlow(EditTextViewData())
    private val isDiscountCardConfirmed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val navigationEvent: MutableStateFlow<NavigationEvent?> = MutableStateFlow(null)

    fun getPrimaryOwnerData(): StateFlow<OwnerCardViewData?> = primaryOwnerData

    fun getCoOwnersData(): StateFlow<List<OwnerCardViewData>?> = coOwnersData

    fun getAdditionalDataAvailable(): StateFlow<Boolean> = isAdditionalDataAvailable

    fun getSaveEnabled(): StateFlow<Boolean> = isSaveEnabled

    fun getOwnerSelectorState(): StateFlow<EditTextViewData> = ownerSelectorState

    /**
     * Returns the list as it is at call time, not a flow, so it is empty if called before
     * applySavedState.
     */
    fun getOwnerOptions(): List<KeyValue> = ownerOptions.value

    fun getAddressSectionEnabled(): StateFlow<Boolean> = isAddressSectionEnabled

    fun getCoOwnerSelectorState(): StateFlow<EditTextViewData> = coOwnerSelectorState

    fun getCoOwnerOptions(): List<KeyValue> = coOwnerOptions.value

    fun getDiscountCardEnabled(): StateFlow<Boolean> = isDiscountCardEnabled

    fun getDiscountCardListEnabled(): StateFlow<Boolean> = isDiscountCardListEnabled

    fun getDiscountCardInputState(): StateFlow<EditTextViewData> = discountCardInputState

    fun getDiscountCardConfirmed(): StateFlow<Boolean> = isDiscountCardConfirmed

    fun getSubmitButtonState(): StateFlow<NextButtonState> = submitButtonState

    fun getCoOwnerSectionVisible(): StateFlow<Boolean> = isCoOwnerSectionVisible

    fun getNavigationEvent(): StateFlow<NavigationEvent?> = navigationEvent

    fun getOwnerSelectorValue(): String = ownerSelectorState.value.input

    fun getCoOwnerSelectorValue(): String = coOwnerSelectorState.value.input

    /**
     * The view calls this after acting on an event, so that a repeated event counts as a new
     * value.
     */
    fun clearNavigationEvent() {
        navigationEvent.value = null
    }

    /**
     * Replaces the whole state with a fresh NextButtonState, dropping fields that the copy calls
     * elsewhere would keep.
     */
    private fun disableSubmitButton() {
        submitButtonState.value = NextButtonState(ButtonStatus.DISABLED)
    }

    fun updateAddressSectionFlag(isAddressSectionEnabled: Boolean) {
        this.isAddressSectionEnabled.value = isAddressSectionEnabled
        updateButtonState()
    }

    /**
     * The value is stored as the user's confirmed (checked) flag; isDiscountCardEnabled keeps the
     * value loaded from configuration.
     */
    fun updateDiscountCardFlag(isDiscountCardEnabled: Boolean) {
        this.isDiscountCardConfirmed.value = isDiscountCardEnabled
        updateButtonState()
    }

    // The submit button is enabled only when every visible required field holds a valid value.
    fun updateButtonState() {
        // Example: with isLeased true, the owner (leasing) selector must pass isValid and the
        // co-owner selector is ignored; with isLeased false and cession on, only the co-owner
        // selector is checked.
        val addressSelectorFilled: Boolean =
            if (isCoOwnerSectionVisible.value) {
                ownerSelectorState.value.isValid()
            } else
                true
        val cardEditTextFilled: Boolean =
            if (!isCoOwnerSectionVisible.value && isAddressSectionEnabled.value) {
                coOwnerSelectorState.value.isValid()
            } else
                true
        // The card field counts only when configuration shows it and the user has ticked it; an
        // unticked box leaves the button unaffected by a bad card number.
        val discountCardEditTextFilled: Boolean =
            if (isDiscountCardEnabled.value && isDiscountCardConfirmed.value) {
                discountCardInputState.value.isValid()
            } else
                true
        if (addressSelectorFilled && cardEditTextFilled && discountCardEditTextFilled) {
            // This also replaces LOADING, so any call made while a post is running re-enables or
            // disables the button at once.
            submitButtonState.value = submitButtonState.value.copy(ButtonStatus.ENABLED)
        } else {
            submitButtonState.value = submitButtonState.value.copy(ButtonStatus.DISABLED)
        }
    }

    /**
     * Each name and PESEL holder is unwrapped with ?.value, so a missing holder becomes null on
     * the card and does not throw.
     */
    fun updateOwnerData(autoSavedState: AutoSavedState) {
        autoSavedState.owner.registeredAddress
        primaryOwnerData.value =
            OwnerCardViewData(
                autoSavedState.owner.firstName?.value,
                autoSavedState.owner.lastName?.value,
                autoSavedState.owner.pesel?.value,
                autoSavedState.owner.registeredAddress,
                autoSavedState.owner.correspondenceAddress,
            )
        updateButtonState()
    }

    /**
     * A null co-owner list becomes an empty list, so the flow is null only before the first call.
     */
    fun updateCoOwnersData(autoSavedState: AutoSavedState) {
        coOwnersData.value =
            autoSavedState.coOwners?.map { ownerEmail ->
                OwnerCardViewData(ownerEmail.firstName?.value, ownerEmail.lastName?.value, ownerEmail.pesel?.value, ownerEmail.address, null)
            } ?: emptyList()
    }

    /**
     * Sets the same flag as updateAdditionalDataAvailable but also recomputes the button, for use
     * outside applySavedState.
     */
    fun updateAdditionalDataFromState(autoSavedState: AutoSavedState) {
        isAdditionalDataAvailable.value = autoSavedState.processData.queryData.sections?.contactAgreementData != null
        updateButtonState()
    }

    /**
     * An unknown key returns early and leaves both the input and the button unchanged.
     */
    fun selectOwner(key: String) {
        val option = ownerOptions.value.firstOrNull { it.key == key } ?: return
        ownerSelectorState.value =
            ownerSelectorState.value.copy(input = option.value)
        updateButtonState()
    }

    fun selectCoOwner(key: String) {
        val option = coOwnerOptions.value.firstOrNull { it.key == key } ?: return
        coOwnerSelectorState.value =
            coOwnerSelectorState.value.copy(input = option.value)
        updateButtonState()
    }

    /**
     * Holds the latest validation job so that a newer card number cancels the check of the one
     * typed before it.
     */
    private var lookupJob: Job? = null

    /**
     * The input is stored before validation starts, so the field shows the typed text even while
     * the check is running; the .also block runs right after the launch and cancels the previous
     * job.
     */
    fun lookupDiscountCard(discount: String): Job =
        launchBackground {
            discountCardInputState.value =
                discountCardInputState.value.copy(input = discount)
            // Only a ValidationError sets a message; any other result clears it, so a corrected
            // number removes the old error.
            validatePzuCardUseCase.validate(discount).flowOn(Dispatchers.IO).collectWith { result ->
                discountCardInputState.value =
                    discountCardInputState.value.copy(
                        errorMessage = if (result is ValidationResult.ValidationError) result.error else null,
                    )
                updateButtonState()
            }
        }.also { job ->
            lookupJob?.cancel()
            lookupJob = job
        }

    /**
     * The request uses the field's text as it is when the coroutine runs. Success and Failure are
     * recorded in promoData, so resolveNavigation can answer a later click without the server.
     * Error is not recorded, so the next click posts again.
     */
    fun postAutoDiscountCard(autoSavedState: AutoSavedState): Job =
        launchBackground {
            // The button shows LOADING until the first result comes in; updateButtonState then
            // replaces it.
            submitButtonState.value = submitButtonState.value.copy(ButtonStatus.LOADING)
            postValidateAutoDiscountCardUseCase.execute(
                autoSavedState.processId,
                PostAutoDiscountCardRequest(discountCardInputState.value.input),
            )
                .flowOn(Dispatchers.IO)
                .collect { domainResult ->
                    when (domainResult) {
                        is PostValidateAutoDiscountCardUseCase.Result.Success -> {
                            autoSavedState.promoData.setLastVerification(discountCardInputState.value.input, true)
                            navigationEvent.value = NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
                        }

                        is PostValidateAutoDiscountCardUseCase.Result.Failure -> {
                            autoSavedState.promoData.setLastVerification(discountCardInputState.value.input, false)
                            // Clears any pending event so that the view stays on this screen while
                            // the mismatch error is shown.
                            navigationEvent.value = null
                            showDiscountCardError()
                        }

                        is PostValidateAutoDiscountCardUseCase.Result.Error -> {
                            navigationEvent.value = NavigationEvent.ERROR
                        }
                    }
                    // Runs for every result, including Error, so the button never stays in LOADING
                    // after a response.
                    updateButtonState()
                }
        }

    // A card already checked for this process is not sent to the server again.
    fun resolveNavigation(autoSavedState: AutoSavedState): Job =
        launchBackground {
            // Clears an earlier event first, so a repeated NAVIGATE_TO_NEXT_SCREEN is seen as a
            // new value.
            navigationEvent.value = null
            // Example: the box is ticked and promoData already marks the current input as valid,
            // so the view navigates without a request; if promoData marks it as invalid, the error
            // is shown again instead.
            if (isDiscountCardConfirmed.value && autoSavedState.promoData.isDiscountCardValid(discountCardInputState.value.input)) {
                navigationEvent.value = NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
            } else if (isDiscountCardConfirmed.value && autoSavedState.promoData.isDiscountCardInvalid(discountCardInputState.value.input)) {
                navigationEvent.value = null
                showDiscountCardError()
            } else if (isDiscountCardConfirmed.value) {
                // Starts a separate job and returns; the event comes later from
                // postAutoDiscountCard.
                postAutoDiscountCard(autoSavedState)
            } else {
                // With the box unticked, the card number is ignored and the view goes straight to
                // the next screen.
                navigationEvent.value = NavigationEvent.NAVIGATE_TO_NEXT_SCREEN
            }
        }

    /**
     * Replaces any message from the validator with the mismatch text and keeps the typed input.
     */
    private fun showDiscountCardError() {
        discountCardInputState.value =
            discountCardInputState.value.copy(errorMessage = LocalizedText.UiTextRef(ErrorCode.DISCOUNT_CARD_DATA_MISMATCH))
    }

    /**
     * The option lists are loaded before the selectors because the selectors look up their display
     * values in those lists. All the flags are set before the final updateButtonState, which turns
     * the freshly disabled button back on if the fields allow it.
     */
    fun applySavedState(autoSavedState: AutoSavedState) {
        updateOwnerData(autoSavedState)
        updateCoOwnersData(autoSavedState)
        updateSaveEnabled(autoSavedState)
        updateOwnerOptions(autoSavedState)
        updateOwnerSelector(autoSavedState)
        updateCoOwnerOptions(autoSavedState)
        updateSelectedCoOwner(autoSavedState)
        updateAddressSectionEnabled(autoSavedState)
        updateDiscountCardEnabled(autoSavedState)
        updateDiscountCardListEnabled(autoSavedState)
        updateDiscountCardConfirmed(autoSavedState)
        updateDiscountCardInput(autoSavedState)
        updateCoOwnerSectionVisible(autoSavedState)
        updateAdditionalDataAvailable(autoSavedState)
        disableSubmitButton()
        updateButtonState()
    }

    private fun updateOwnerSelector(autoSavedState: AutoSavedState) {
        // If the saved bank id is null or not among the options, the input is empty; the error is
        // cleared in either case.
        val selectedOwner = ownerOptions.value.firstOrNull { it.key == autoSavedState.vehicleBankData.selectedLeasingBankId }
        ownerSelectorState.value =
            EditTextViewData(
                state = CessionInputState.ENABLED_CLICK,
                input = selectedOwner?.value ?: "",
                errorMessage = null,
            )
    }

    private fun updateOwnerOptions(autoSavedState: AutoSavedState) {
        ownerOptions.value = autoSavedState.processData.getLessorItems()
    }

    private fun updateCoOwnerOptions(autoSavedState: AutoSavedState) {
        coOwnerOptions.value = autoSavedState.processData.getBankItems()
    }

    /**
     * The flag comes straight from whether the registry data has been loaded into the snapshot.
     */
    private fun updateSaveEnabled(autoSavedState: AutoSavedState) {
        isSaveEnabled.value = autoSavedState.hasCepikDataLoaded
    }

    private fun updateAdditionalDataAvailable(autoSavedState: AutoSavedState) {
        isAdditionalDataAvailable.value = autoSavedState.processData.queryData.sections?.contactAgreementData != null
    }

    private fun updateAddressSectionEnabled(autoSavedState: AutoSavedState) {
        // An unknown cession requirement (null) counts as not required.
        isAddressSectionEnabled.value = autoSavedState.vehicleBankData.isCessionRequired ?: false
    }

    private fun updateCoOwnerSectionVisible(autoSavedState: AutoSavedState) {
        isCoOwnerSectionVisible.value = autoSavedState.vehiclePickerData.isLeased ?: false
    }

    /**
     * Public, unlike the other loaders, but it still depends on coOwnerOptions having been loaded,
     * or it finds no match and leaves the input empty.
     */
    fun updateSelectedCoOwner(autoSavedState: AutoSavedState) {
        val selected = coOwnerOptions.value.firstOrNull { it.key == autoSavedState.vehicleBankData.selectedCessionBankId }
        coOwnerSelectorState.value =
            EditTextViewData(
                state = CessionInputState.ENABLED_CLICK,
                input = selected?.value ?: "",
                errorMessage = null,
            )
    }

    private fun updateDiscountCardEnabled(autoSavedState: AutoSavedState) {
        isDiscountCardEnabled.value = autoSavedState.processData.configuration.discountCardEnabled ?: false
    }

    private fun updateDiscountCardListEnabled(autoSavedState: AutoSavedState) {
        isDiscountCardListEnabled.value = autoSavedState.processData.configuration.discountCardListEnabled ?: false
    }

    /**
     * Every load resets the field: the saved code or empty text, up to 30 characters, with the
     * other EditTextViewData fields at their defaults.
     */
    private fun updateDiscountCardInput(autoSavedState: AutoSavedState) {
        discountCardInputState.value =
            EditTextViewData(
                state = CessionInputState.ENABLED_INPUT,
                input = autoSavedState.promoData.getDiscountCode() ?: "",
                maxLength = 30,
            )
    }

    private fun updateDiscountCardConfirmed(autoSavedState: AutoSavedState) {
        isDiscountCardConfirmed.value = autoSavedState.promoData.isDiscountCodeChecked() ?: false
    }

    // The screen as the owners' view and the fragment name it: the leasing company's picker is the owner
    // selector above, the cession bank's the co-owner selector, leasing shows it and cession needs it.
    private var buyFormData: AutoSavedState? = null
    /**
     * Starts as true and holds that value until onNotOwnerChanged reads it from the snapshot.
     */
    private val isAddressForCorrespondenceTheSameState = MutableStateFlow(true)
    /**
     * Each alias returns the same flow instance as its private field, so collectors of either name
     * see the same updates.
     */
    val nextButtonState: StateFlow<NextButtonState> get() = submitButtonState
    val ownerData: StateFlow<OwnerCardViewData?> get() = primaryOwnerData
    val coOwners: StateFlow<List<OwnerCardViewData>?> get() = coOwnersData
    val leaseEditTextState: StateFlow<EditTextViewData> get() = ownerSelectorState
    val bankEditTextState: StateFlow<EditTextViewData> get() = coOwnerSelectorState
    val isAddressForCorrespondenceTheSame: StateFlow<Boolean> get() = isAddressForCorrespondenceTheSameState
    val needCession: StateFlow<Boolean> get() = isAddressSectionEnabled
    val isDiscountCardVisible: StateFlow<Boolean> get() = isDiscountCardEnabled
    val isDiscountCodeEnabled: StateFlow<Boolean> get() = isDiscountCardListEnabled
    val isDiscountCodeChecked: StateFlow<Boolean> get() = isDiscountCardConfirmed
    val discountCodeEditTextState: StateFlow<EditTextViewData> get() = discountCardInputState
    val isLeased: StateFlow<Boolean> get() = isCoOwnerSectionVisible
    val isEditable: StateFlow<Boolean> get() = isAdditionalDataAvailable

    /**
     * Must run before the next click or the bank id getters are used; until then buyFormData is
     * null, clicks do nothing and the ids are null.
     */
    fun initialize(buyFormData: AutoSavedState) {
        this.buyFormData = buyFormData
        applySavedState(buyFormData)
        onNotOwnerChanged(buyFormData)
    }

    /**
     * Only the owner card recomputes the button; the co-owner list is replaced without a
     * recompute.
     */
    fun reloadOwnerData(buyFormData: AutoSavedState) {
        updateOwnerData(buyFormData)
        updateCoOwnersData(buyFormData)
    }

    /** The owner card's flag: the correspondence goes to the registered address. */
    fun onNotOwnerChanged(buyFormData: AutoSavedState) {
        // Reads the value again from the snapshot each time it is called; nothing in this class
        // writes the flow from anywhere else.
        isAddressForCorrespondenceTheSameState.value = buyFormData.ownersData.isOwnerAddressForCorrespondenceSame
    }

    fun onCoOwnerDeleted(buyFormData: AutoSavedState) = updateCoOwnersData(buyFormData)

    fun leasingBanks(): List<KeyValue> = getOwnerOptions()

    fun cessionBanks(): List<KeyValue> = getCoOwnerOptions()

    /**
     * Reads the snapshot passed to initialize; choosing a bank here changes only the selector's
     * input, not the id returned.
     */
    fun selectedLeasingBankId(): String? = buyFormData?.vehicleBankData?.selectedLeasingBankId

    fun selectedCessionBankId(): String? = buyFormData?.vehicleBankData?.selectedCessionBankId

    fun onLeasingBankSelected(leasingBankId: String) = selectOwner(leasingBankId)

    fun onCessionBankSelected(cessionBankId: String) = selectCoOwner(cessionBankId)

    fun onNeedCessionCheckedChange(isChecked: Boolean) = updateAddressSectionFlag(isChecked)

    fun onDiscountCodeCheckedChange(isChecked: Boolean) = updateDiscountCardFlag(isChecked)

    /**
     * The returned Job is dropped; the view model tracks it through lookupJob.
     */
    fun onDiscountCodeChange(number: String) {
        lookupDiscountCard(number)
    }

    fun onDiscountCardNumberSelected(number: String) = onDiscountCodeChange(number)

    /**
     * Uses the snapshot stored by initialize; before that call the click is ignored.
     */
    fun onNextButtonClick() {
        buyFormData?.let(::resolveNavigation)
    }

    fun navigationEvents(): StateFlow<NavigationEvent?> = getNavigationEvent()

    fun onEventHandled() = clearNavigationEvent()

    /** With the registry's (CEPIK) data the owner's address is not checked again before the upload. */
    fun isAddressCheckSkipped(): StateFlow<Boolean> = getSaveEnabled()
}
