/*
 * The contract between the address form and its view model: the form renders state and reports
 * edits, one call per field.
 */
package ui.address

import app.address.AddressUiState
import kotlinx.coroutines.flow.StateFlow

/** What the address form (AddressView) reads and calls on its view model. */
interface AddressFormActions {
    val state: StateFlow<AddressUiState>
    /**
     * Changed calls carry the typed text, and Selected calls carry a chosen suggestion string.
     */
    fun onZipCodeChanged(input: String)
    fun onZipCodeSelected(suggestion: String)
    fun onPostOfficeChanged(input: String)
    fun onPostOfficeSelected(suggestion: String)
    fun onVoivodeshipChanged(input: String)
    fun onCityChanged(input: String)
    fun onCitySelected(suggestion: String)
    fun onStreetChanged(input: String)
    fun onStreetSelected(suggestion: String)
    fun onBuildingNumberChanged(input: String)
    fun onAptNumberChanged(input: String)
}
