/*
 * Holds the whole state of an address entry form as one immutable value: seven text-field states,
 * optional label and highlight texts for the building number, visibility and requirement flags for
 * the apartment number, and suggestion lists for four fields.
 */
package app.address

import app.edittext.EditTextViewData
import text.LocalizedText

/**
 * Every property has a default, so AddressUiState() is an empty form whose apartment field is
 * shown but optional, with no suggestions.
 */
data class AddressUiState(
    val zipCode: EditTextViewData = EditTextViewData(),
    val postOffice: EditTextViewData = EditTextViewData(),
    val voivodeship: EditTextViewData = EditTextViewData(),
    val city: EditTextViewData = EditTextViewData(),
    val street: EditTextViewData = EditTextViewData(),
    val buildingNumber: EditTextViewData = EditTextViewData(),
    val buildingNumberCustomLabel: LocalizedText? = null,
    val buildingNumberHighlightedText: LocalizedText? = null,
    val aptNumber: EditTextViewData = EditTextViewData(),
    val isAptNumberVisible: Boolean = true,
    val isAptNumberObligatory: Boolean = false,
    val zipCodeSuggestions: List<String> = emptyList(),
    val postOfficeSuggestions: List<String> = emptyList(),
    val citySuggestions: List<String> = emptyList(),
    val streetSuggestions: List<String> = emptyList()
)
