/*
 * Holds the answers of a home questionnaire screen as one immutable UI state in a state flow, and
 * decides where the screen goes next. initState builds that state from a HomeState, each setter
 * copies one answer in, and every change ends in launchButtonStateUpdate, which recomputes the
 * next button. restoreState is the submit path: it may first remove additional buildings, then
 * navigateAfterValidation either navigates, shows a card error, or posts the card number for
 * server validation. Results reach the screen through navigationEvent, which keeps its value until
 * something sets it to null. Because a StateFlow skips equal values, the same event set twice
 * without a reset in between reaches collectors only once.
 */
package pl.jalralin.moje.feature.home.questionnaire

import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.home.questionnaire.HomeQuestionnaireUiState
import text.LocalizedText
import errors.ErrorCode
import app.util3.collectWith
import app.validation3.CardValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import discount.DiscountCardValidator
import home.HomeState
import home.buildings.AdditionalBuildingsRemover
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.network.model.home.discount.PostHomeDiscountCardRequest

class QuestionnaireViewModel(
    private val validatePzuCardUseCase: CardValidator,
    private val postValidateDiscountCardUseCase: DiscountCardValidator,
    private val deleteAdditionalBuildingsUseCase: AdditionalBuildingsRemover,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Each change goes through update with copy, so collectors always see a whole new snapshot and
     * never a half-changed one.
     */
    private val _uiState = MutableStateFlow(HomeQuestionnaireUiState())
    val uiState: StateFlow<HomeQuestionnaireUiState> get() = _uiState

    /**
     * Null means no pending event. Only the error paths, resetNavigationEvent and the start of
     * restoreState set it back to null.
     */
    private val _navigationEvent = MutableStateFlow<ScreenEvent?>(null)
    val navigationEvent: StateFlow<ScreenEvent?> get() = _navigationEvent

    enum class ScreenEvent {
        ERROR, CALLBACK, NAVIGATE_TO_NEXT_SCREEN
    }

    /**
     * Called once the screen has handled an event. It also moves the button out of the LOADING
     * status that restoreState and submitDiscountCard set, putting it straight to ENABLED.
     */
    fun resetNavigationEvent() {
        _navigationEvent.value = null
        _uiState.update {
            it.copy(nextButtonState = NextButtonState(ButtonStatus.ENABLED))
        }
    }

    /**
     * A null event plus a LOADING button mark the start of a submit. Buildings are removed first
     * only when the additional-building answer is not true and the state has buildings. For
     * example, answer false with hasBuildings() true removes them, and navigation follows only on
     * Success. Answer true goes straight to navigateAfterValidation.
     */
    fun restoreState(state: HomeState) = launchBackground {
        _navigationEvent.value = null
        _uiState.update {
            it.copy(nextButtonState = NextButtonState(ButtonStatus.LOADING))
        }

        val isAdditionalBuildingCapable = state.additionalBuildingsData.hasBuildings()

        // The != true check treats a null answer the same as false.
        if (_uiState.value.isAdditionalBuildingChecked != true && isAdditionalBuildingCapable) {
            collectAdditionalBuildings(state)
        } else {
            navigateAfterValidation(state)
        }
    }

    /**
     * Replaces the whole state instead of copying it, so any answers set before are dropped.
     * Visibility flags come from the HomeState path checks, answers come from the saved homeData,
     * and a null discount-card flag becomes false.
     */
    fun initState(state: HomeState) = launchBackground {
        _uiState.value = HomeQuestionnaireUiState(
            isForRentVisible = state.isOwnerOrSummerHomePath,
            isForRentChecked = state.homeData.isForRent,
            isClosedStateVisible = state.isHouseInConstruction,
            isClosedStateChecked = state.homeData.isClosedState,
            isMeetsSafetyRequirementsVisible = state.isHouseInConstructionNotCompleted(state.homeData.isClosedState),
            isMeetsSafetyRequirementsChecked = state.homeData.meetsSafetyRequirementsBasic,
            isFlammableVisible = state.isPathWithPolicy,
            isFlammableChecked = state.homeData.isFlammable,
            hasAlarmVisible = state.isInsuredHomePath,
            hasAlarmChecked = state.homeData.hasAlarm,
            hasPhotovoltaicsVisible = state.isPathAllowedForPremises,
            hasPhotovoltaicsChecked = state.homeData.hasPhotovoltaics,
            isCessionVisible = state.isPathHouseOrApartment,
            isCessionChecked = state.homeData.hasCession,
            isRenovatedVisible = state.isOldBuilding(state.homeData.isFlammable),
            isRenovatedChecked = state.homeData.isRenovated,
            isAdditionalBuildingVisible = state.isPathOwnerOrTenant,
            isAdditionalBuildingChecked = state.additionalBuildingsData.isChecked,
            isDiscountCardChecked = state.promoData.isDiscountCardChecked ?: false,
            isDiscountCardVisible = state.processData.configuration.discountCardEnabled ?: false,
            isYourDiscountCardsButtonVisible = state.processData.configuration.discountCardListEnabled ?: false,
            discountCardInputViewData = buildCardNumberField(state),
            nextButtonState = NextButtonState(ButtonStatus.DISABLED),
        )
        // The button starts as DISABLED and is recomputed at once, so restored answers that cover
        // every visible question enable it.
        launchButtonStateUpdate()
    }

    /**
     * This setter and the others of the same form below store one answer, where null means
     * unanswered, then recompute the button.
     */
    fun setPrivacyAccepted(isPrivacyAccepted: Boolean?) {
        _uiState.update {
            it.copy(isAdditionalBuildingChecked = isPrivacyAccepted)
        }
        launchButtonStateUpdate()
    }

    fun setHasAlarmChecked(isHasAlarmChecked: Boolean?) {
        _uiState.update {
            it.copy(hasAlarmChecked = isHasAlarmChecked)
        }
        launchButtonStateUpdate()
    }

    fun setCardValid(isCardValid: Boolean?) {
        _uiState.update {
            it.copy(isCessionChecked = isCardValid)
        }
        launchButtonStateUpdate()
    }

    /**
     * When the safety question becomes hidden, its answer is reset to null. For example, visible
     * false stores isMeetsSafetyRequirementsChecked = null, so the old answer is not carried
     * forward. Hidden questions count as valid in any case.
     */
    fun setDiscountEnabled(
        isClosedStateChecked: Boolean?,
        isMeetSafetyRequirementsVisible: Boolean
    ) {
        _uiState.update { state ->
            state.copy(
                isClosedStateChecked = isClosedStateChecked,
                isMeetsSafetyRequirementsVisible = isMeetSafetyRequirementsVisible,
                isMeetsSafetyRequirementsChecked = if (!isMeetSafetyRequirementsVisible) null else state.isMeetsSafetyRequirementsChecked
            )
        }
        launchButtonStateUpdate()
    }

    /**
     * The raw input is stored before validation starts, so a button recomputation made during
     * validation already sees the new text.
     */
    fun onCardNumberChanged(newValue: String) = launchBackground {
        _uiState.update {
            it.copy(
                discountCardInputViewData = _uiState.value.discountCardInputViewData.copy(input = newValue),
            )
        }
        // Each emitted result replaces the error message. Valid clears it to null, and
        // the button is then recomputed.
        validatePzuCardUseCase
            .validate(newValue)
            .flowOn(Dispatchers.IO)
            .collectWith { result ->
                val errorText = when (result) {
                    is ValidationResult.ValidationError -> result.error
                    is ValidationResult.Valid -> null
                }

                _uiState.update {
                    it.copy(
                        discountCardInputViewData = _uiState.value.discountCardInputViewData.copy(
                            errorMessage = errorText
                        ),
                    )
                }
                launchButtonStateUpdate()
            }
    }

    /**
     * This works the same way as setDiscountEnabled, but for the renovated question. Hiding it
     * clears isRenovatedChecked to null.
     */
    fun setPostalCodeValid(
        hasFlammableSelected: Boolean?,
        isRenovatedVisible: Boolean
    ) {
        _uiState.update { state ->
            state.copy(
                isFlammableChecked = hasFlammableSelected,
                isRenovatedVisible = isRenovatedVisible,
                isRenovatedChecked = if (!isRenovatedVisible) null else state.isRenovatedChecked
            )
        }
        launchButtonStateUpdate()
    }

    /**
     * When this flag is false, the card input is ignored by the button check and by
     * navigateAfterValidation, whatever it contains.
     */
    fun setLoading(isDiscountCardChecked: Boolean) {
        _uiState.update {
            it.copy(
                isDiscountCardChecked = isDiscountCardChecked
            )
        }
        launchButtonStateUpdate()
    }

    fun setBuildingsValid(isMeetsSafetyRequirementsChecked: Boolean?) {
        _uiState.update {
            it.copy(isMeetsSafetyRequirementsChecked = isMeetsSafetyRequirementsChecked)
        }
        launchButtonStateUpdate()
    }

    fun setAgreementAccepted(isPhotovoltaicsChecked: Boolean?) {
        _uiState.update {
            it.copy(hasPhotovoltaicsChecked = isPhotovoltaicsChecked)
        }
        launchButtonStateUpdate()
    }

    fun setOwnerValid(isRenovatedChecked: Boolean?) {
        _uiState.update {
            it.copy(isRenovatedChecked = isRenovatedChecked)
        }
        launchButtonStateUpdate()
    }

    fun setStreetValid(isHouseForRent: Boolean?) {
        _uiState.update {
            it.copy(isForRentChecked = isHouseForRent)
        }
        launchButtonStateUpdate()
    }

    /**
     * Pre-fills the field with the saved card number, or an empty string when there is none. Input
     * is capped at 30 characters.
     */
    private fun buildCardNumberField(state: HomeState) = EditTextViewData(
        state = CessionInputState.ENABLED_INPUT,
        input = state.promoData.discountCardNumber.orEmpty(),
        maxLength = 30
    )

    /**
     * Maps each removal outcome to a screen result. Only Success goes on to the card check, and it
     * uses the same HomeState that restoreState received.
     */
    private inner class BuildingsCollector(
        private val home: HomeState
    ) : FlowCollector<AdditionalBuildingsRemover.RemovalState> {

        override suspend fun emit(value: AdditionalBuildingsRemover.RemovalState) {
            when (value) {
                is AdditionalBuildingsRemover.RemovalState.Callback -> _navigationEvent.value = ScreenEvent.CALLBACK
                is AdditionalBuildingsRemover.RemovalState.Error -> _navigationEvent.value = ScreenEvent.ERROR
                is AdditionalBuildingsRemover.RemovalState.Success -> navigateAfterValidation(home)
            }
        }
    }

    /**
     * flowOn(Dispatchers.IO) moves only the upstream removal work onto IO. BuildingsCollector runs
     * in the context that launchBackground provides.
     */
    private fun collectAdditionalBuildings(state: HomeState) = launchBackground {
        val flow = deleteAdditionalBuildingsUseCase
            .removeBuildings(state, state.additionalBuildingsData.buildings)
            .flowOn(Dispatchers.IO)
        flow.collect(BuildingsCollector(state))
    }

    /**
     * Records each definite verdict for this card number in promoData. A later
     * navigateAfterValidation with the same number can then navigate, or show the error, without
     * posting again.
     */
    private inner class DiscountCardCollector(
        private val home: HomeState,
        private val cardNumber: String
    ) : FlowCollector<DiscountCardValidator.ValidationResult> {

        override suspend fun emit(value: DiscountCardValidator.ValidationResult) {
            when (value) {
                is DiscountCardValidator.ValidationResult.Valid -> {
                    home.promoData.updateLastVerification(cardNumber, true)
                    _navigationEvent.value = ScreenEvent.NAVIGATE_TO_NEXT_SCREEN
                }
                is DiscountCardValidator.ValidationResult.ValidationError -> {
                    home.promoData.updateLastVerification(cardNumber, false)
                    // The event is cleared so the screen stays in place. setErrorState then
                    // recomputes the button, which replaces the LOADING status set by
                    // submitDiscountCard.
                    _navigationEvent.value = null
                    setErrorState()
                }
                is DiscountCardValidator.ValidationResult.Error -> _navigationEvent.value = ScreenEvent.ERROR
            }
        }
    }

    /**
     * LOADING is shown for as long as the server call runs. It ends when DiscountCardCollector
     * navigates, sets an error event, or recomputes the button.
     */
    private fun submitDiscountCard(cardNumber: String, home: HomeState) = launchBackground {
        _uiState.update {
            it.copy(nextButtonState = NextButtonState(ButtonStatus.LOADING))
        }
        val data = PostHomeDiscountCardRequest(cardNumber)

        val flow = postValidateDiscountCardUseCase
            .validate(home.processId, data)
            .flowOn(Dispatchers.IO)
        flow.collect(DiscountCardCollector(home, cardNumber))
    }

    // The next button is enabled only when every visible question has an answer.
    private fun launchButtonStateUpdate() = launchBackground {
        // One snapshot is read, so all ten checks below judge the same state even if a setter runs
        // meanwhile.
        val stateData = _uiState.value

        val isForRentValid = !stateData.isForRentVisible || stateData.isForRentChecked != null

        val isClosedStateValid = !stateData.isClosedStateVisible || stateData.isClosedStateChecked != null

        val isMeetsSafetyRequirementsValid =
            !stateData.isMeetsSafetyRequirementsVisible || stateData.isMeetsSafetyRequirementsChecked != null

        val isFlammableValid = !stateData.isFlammableVisible || stateData.isFlammableChecked != null

        val isHasAlarmValid = !stateData.hasAlarmVisible || stateData.hasAlarmChecked != null

        val isHasPhotovoltaicsValid = !stateData.hasPhotovoltaicsVisible || stateData.hasPhotovoltaicsChecked != null

        val isCessionValid = !stateData.isCessionVisible || stateData.isCessionChecked != null

        val isRenovatedValid = !stateData.isRenovatedVisible || stateData.isRenovatedChecked != null

        val isAdditionalBuildingValid = !stateData.isAdditionalBuildingVisible || stateData.isAdditionalBuildingChecked != null

        // The card field counts only when it is both visible and checked. For example, visible
        // true with checked false gives true without calling isValid().
        val isDiscountCardValid = if (!stateData.isDiscountCardVisible || !stateData.isDiscountCardChecked)
            true
        else
            stateData.discountCardInputViewData.isValid()


        // A single failed check disables the button. With every question hidden and the card
        // unchecked, the result is true.
        val isAllValid = isForRentValid &&
                isClosedStateValid &&
                isMeetsSafetyRequirementsValid &&
                isFlammableValid &&
                isHasAlarmValid &&
                isHasPhotovoltaicsValid &&
                isCessionValid &&
                isRenovatedValid &&
                isAdditionalBuildingValid &&
                isDiscountCardValid

        _uiState.update {
            it.copy(
                nextButtonState = _uiState.value.nextButtonState.withStatus(if (isAllValid) ButtonStatus.ENABLED else ButtonStatus.DISABLED)
            )
        }
    }

    /**
     * Puts a fixed localized error on the card field, replacing any message the validator emitted
     * earlier.
     */
    private fun setErrorState() {
        _uiState.update {
            it.copy(
                discountCardInputViewData = it.discountCardInputViewData.copy(
                    errorMessage = LocalizedText.UiTextRef(ErrorCode.INVALID_DISCOUNT_CARD)
                )
            )
        }
        launchButtonStateUpdate()
    }

    private fun navigateAfterValidation(home: HomeState) {
        // The number comes from the edited input in the UI state, not from the number saved in
        // promoData, so whatever the user typed last is the number that gets checked.
        val cardNumber = _uiState.value.discountCardInputViewData.input
        // Branch order matters. An unchecked card or a number already cached as valid navigates at
        // once, and a number cached as invalid shows the error without a network call. Only an
        // uncached number reaches submitDiscountCard. The last branch can only run when
        // isDiscountCardChecked is true, because the first branch catches every false case.
        if (!_uiState.value.isDiscountCardChecked || home.promoData.isVerificationValidFor(cardNumber))
            _navigationEvent.value = ScreenEvent.NAVIGATE_TO_NEXT_SCREEN
        else if (home.promoData.isVerificationFailedFor(cardNumber)) {
            _navigationEvent.value = null
            setErrorState()
        } else if (_uiState.value.isDiscountCardChecked)
            submitDiscountCard(cardNumber, home)
    }
}
