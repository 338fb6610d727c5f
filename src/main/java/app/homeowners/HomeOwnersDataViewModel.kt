/*
 * Builds the owners screen state from a saved HomeState and from user actions, keeping it in one
 * MutableStateFlow that getUiState exposes as read-only. updateFromSavedState fills the owner,
 * co-owner and cession fields and then recomputes the next button. Each public mutator ends by
 * recomputing the button, except onBankSelected when the key matches no bank. The button status
 * depends only on whether cession is needed and whether the cession input is valid.
 */
package app.homeowners

import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import home.HomeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class HomeOwnersDataViewModel(
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val uiState = MutableStateFlow(HomeOwnersDataUiState())

    private fun updateCessionState(homeState: HomeState) {
        val cessionBanks = homeState.processData.bankOptions
        // If no bank key equals the selected id, or the id is null, the input starts as an empty
        // string.
        val currentBankValue = cessionBanks.find { it.key == homeState.bankData.selectedCessionBankId }?.value ?: ""
        // A null hasCession counts as false, so cession shows only on the house or apartment path
        // with an explicit true.
        val showCession = homeState.isPathHouseOrApartment &&
                homeState.homeData.hasCession == true
        // The cession input is rebuilt each time rather than copied, so any earlier input state is
        // replaced by ENABLED_CLICK and the bank value.
        uiState.update { currentState ->
            currentState.copy(
                isCessionNeeded = showCession,
                cessionBanks = cessionBanks,
                cessionInputViewData = EditTextViewData(
                    state = CessionInputState.ENABLED_CLICK,
                    input = currentBankValue
                )
            )
        }
    }

    private fun updateOwner(homeState: HomeState) {
        val ownerContacts = homeState.ownerContacts
        uiState.update {
            // Co-owners are rebuilt together with the owner, so a saved-state reload replaces both
            // lists.
            it.copy(
                owner = OwnerCardViewData(
                    firstName = ownerContacts.firstName,
                    lastName = ownerContacts.lastName,
                    pesel = ownerContacts.pesel,
                    residentialAddress = ownerContacts.lastAddress,
                    correspondenceAddress = ownerContacts.firstAddress
                ),
                coOwners = mapCoOwners(homeState),
                isOwnerCorrespondenceAddressTheSameAsResidential = ownerContacts.isCorrespondenceAddressTheSameAsResidential
            )
        }
    }

    private fun updateNextButtonState() {
        // If cession is not needed, the button stays enabled regardless of the input. Otherwise,
        // for example, an invalid input gives DISABLED.
        val isCessionValid = if (uiState.value.isCessionNeeded) {
            uiState.value.cessionInputViewData.isValid()
        } else {
            true
        }
        uiState.update { currentState ->
            currentState.copy(
                nextButtonState = currentState.nextButtonState.withStatus(
                    status = if (isCessionValid) ButtonStatus.ENABLED else ButtonStatus.DISABLED
                )
            )
        }
    }

    /**
     * Co-owners have only a residential address, so their correspondence address is always null.
     */
    private fun mapCoOwners(homeState: HomeState) = homeState.owners.map { coOwner ->
        OwnerCardViewData(
            firstName = coOwner.firstName,
            lastName = coOwner.lastName,
            pesel = coOwner.pesel,
            residentialAddress = coOwner.address,
            correspondenceAddress = null
        )
    }

    /**
     * The order matters: the button check reads isCessionNeeded and the cession input, so those
     * must be set first.
     */
    fun updateFromSavedState(savedState: HomeState) {
        updateOwner(savedState)
        updateCessionState(savedState)
        updateNextButtonState()
    }

    fun updateCoOwners(savedState: HomeState) {
        uiState.update {
            it.copy(coOwners = mapCoOwners(savedState))
        }
        updateNextButtonState()
    }

    fun setOwnerCorrespondenceSame(isSameAsResidential: Boolean) {
        uiState.update { it.copy(isOwnerCorrespondenceAddressTheSameAsResidential = isSameAsResidential) }
        updateNextButtonState()
    }

    fun onBankSelected(bankKey: String?) {
        // An unknown or null key leaves the state unchanged, and the button status is not
        // recomputed.
        val bank = uiState.value.cessionBanks.find { it.key == bankKey } ?: return
        uiState.update { state ->
            state.copy(
                cessionInputViewData = state.cessionInputViewData.copy(
                    input = bank.value
                )
            )
        }
        updateNextButtonState()
    }

    fun getUiState(): StateFlow<HomeOwnersDataUiState> = uiState
}
