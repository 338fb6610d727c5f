/*
 * Gives the paywall one PaywallSavedState stored in SavedStateHandle, so it is restored through
 * its Parcelable form. Callers change the returned instance in place.
 */
package paywall3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class PaywallViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val paywallSavedState: PaywallSavedState
        get() {
            // The first read creates an empty state and stores it, so later reads return that same
            // object.
            return savedStateHandle.get<PaywallSavedState>(STATE_KEY) ?: PaywallSavedState().also { state ->
                saveState(state)
            }
        }

    private fun saveState(paywallSavedState: PaywallSavedState) {
        savedStateHandle[STATE_KEY] = paywallSavedState
    }

    companion object {
        private const val STATE_KEY = "paywall_saved_state_key"
    }

}
