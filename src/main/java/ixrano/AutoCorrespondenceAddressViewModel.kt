/*
 * Holds the UI state of a correspondence-address step in a single MutableStateFlow that screens
 * read through getState. restoreState replaces the whole state from saved owner data. setLoading
 * and setSelected each change one flag and then recompute the next button's status, so the button
 * status always follows the latest flags after those calls.
 */
package ixrano

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

class AutoCorrespondenceAddressViewModel(dispatcher: CoroutinesDispatcherProvider)
    : BaseViewModel(dispatcher) {

    /**
     * This is the only writable copy of the state, and getState exposes it as a read-only
     * StateFlow.
     */
    private val state = MutableStateFlow(CorrespondenceAddressUiState())

    val getState: StateFlow<CorrespondenceAddressUiState>
        get() = state

    /**
     * The address is marked invalid and the button disabled whatever the restored checkbox value
     * is, because updateButtonState is not called here; the status changes only on the next
     * setLoading or setSelected call.
     */
    fun restoreState(savedState: AutoSavedState) {

        state.value =
            CorrespondenceAddressUiState(
                isCorrespondenceAddressValid = false,
                isCorrespondenceAddressTheSameChecked = savedState
                    .ownersData
                    .isOwnerAddressForCorrespondenceSame,
                nextButtonState = NextButtonState(
                    status = ButtonStatus.DISABLED
                )
            )
    }

    /**
     * The argument is stored as isCorrespondenceAddressValid before the button status is
     * recomputed.
     */
    fun setLoading(isLoading: Boolean) {
        state.getAndUpdate {
            it.copy(isCorrespondenceAddressValid = isLoading)
        }
        updateButtonState()
    }

    fun setSelected(isChecked: Boolean) {
        state.getAndUpdate {
            it.copy(isCorrespondenceAddressTheSameChecked = isChecked)
        }
        updateButtonState()
    }

    // The next button is enabled when the same-address box is checked or the entered address is valid.
    private fun updateButtonState() {
        // For example, unchecked with valid false gives DISABLED, unchecked with valid true gives
        // ENABLED, and checked gives ENABLED whatever the validity.
        val shouldBeEnabled = if (!state.value.isCorrespondenceAddressTheSameChecked)
            state.value.isCorrespondenceAddressValid else true
        state.update {
            it.copy(
                nextButtonState = state.value.nextButtonState.withStatus(
                    status = if (shouldBeEnabled) ButtonStatus.ENABLED
                    else ButtonStatus.DISABLED
                )
            )
        }
    }

}
