/*
 * Renders an address entry form in two layers. The stateful overload collects the form state from
 * AddressFormViewModel and passes each field edit or suggestion pick to the matching view-model
 * handler. The stateless overload draws the fields from an AddressUiState snapshot and reports
 * changes only through its callbacks. Data therefore flows one way: the view model emits state,
 * the form renders it, and user input goes back as callback calls that produce the next state.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.edittext.EditText
import app.edittext.EditTextWithSuggestions
import app.resources.R
import text.UiText
import app.theme.AppColors
import app.theme.Dimens
import textwrap.HighlightedText
import ui.address.AddressFormViewModel

/**
 * Binds [AddressFormViewModel] to the address form.
 */
@Composable
fun AddressView(
    viewModel: AddressFormViewModel,
    onVoivodeshipClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, and full width and a white background are added
    // after it. The stateless form itself only wraps its content height.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(color = AppColors.white)
    ) {
        // The state is collected with lifecycle awareness, so emissions are observed only while
        // the lifecycle is at least STARTED. Each new state makes the inner form read the new
        // snapshot on recomposition.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Typing and picking a suggestion go to separate handlers: post code, post office, city
        // and street each have a Changed handler and a Selected handler. The voivodeship has only
        // onVoivodeshipChanged, so both its typing and its suggestion callback land there. Tapping
        // the voivodeship field calls the caller's onVoivodeshipClick, which is a no-op by
        // default. The outer modifier is used on the ConstraintLayout and is not passed down.
        AddressView(
            uiState = uiState,
            onPostCodeInput = { viewModel.onZipCodeChanged(it) },
            onStateInput = { viewModel.onVoivodeshipChanged(it) },
            onPostOfficeInput = { viewModel.onPostOfficeChanged(it) },
            onCityInput = { viewModel.onCityChanged(it) },
            onStreetInput = { viewModel.onStreetChanged(it) },
            onBuildingNumberInput = { viewModel.onBuildingNumberChanged(it) },
            onAptNumberInput = { viewModel.onAptNumberChanged(it) },
            onPostCodeSelected = { viewModel.onZipCodeSelected(it) },
            onPostOfficeSelected = { viewModel.onPostOfficeSelected(it) },
            onCitySelected = { viewModel.onCitySelected(it) },
            onStreetSelected = { viewModel.onStreetSelected(it) },
            onClick = onVoivodeshipClick,
        )
    }
}

/**
 * Address form: post code, post office, state, city, street, building number,
 * an optional highlighted hint and an optional apartment number.
 */
@Composable
fun AddressView(
    uiState: AddressUiState,
    onPostCodeInput: (String) -> Unit = {},
    onStateInput: (String) -> Unit = {},
    onPostOfficeInput: (String) -> Unit = {},
    onCityInput: (String) -> Unit = {},
    onStreetInput: (String) -> Unit = {},
    onBuildingNumberInput: (String) -> Unit = {},
    onAptNumberInput: (String) -> Unit = {},
    onPostCodeSelected: (String) -> Unit = {},
    onPostOfficeSelected: (String) -> Unit = {},
    onCitySelected: (String) -> Unit = {},
    onStreetSelected: (String) -> Unit = {},
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Fields appear in a fixed order. The first field has no top padding, and each later one is
    // offset by Dimens.fieldSpacing. The two plain EditText fields also get start and end
    // contentPadding, while the suggestion fields get none here. Every onValueChange lambda drops
    // the raw string and passes only the transformed one upward, so the view model never sees
    // untransformed input. The building-number label falls back to the address_building_number
    // resource only when buildingNumberCustomLabel is null. The highlighted hint is resolved with
    // asString() during composition and is omitted entirely when null. The test tags are fixed
    // strings that UI tests can use to find each field.
    Column(modifier = modifier.wrapContentHeight()) {
        // 1. Post code with suggestions
        EditTextWithSuggestions(
            value = uiState.zipCode,
            label = UiText.Resource(R.string.address_post_code),
            keyboardType = KeyboardType.Text,
            suggestions = uiState.zipCodeSuggestions,
            modifier = Modifier.testTag("AddressView_POST_CODE_TEXT_FIELD"),
            onSuggestionClick = { item: String -> onPostCodeSelected(item) },
            onValueChange = { raw: String, transformed: String -> onPostCodeInput(transformed) },
        )

        // 2. Post office with suggestions
        EditTextWithSuggestions(
            value = uiState.postOffice,
            label = UiText.Resource(R.string.address_post_office),
            keyboardType = KeyboardType.Text,
            suggestions = uiState.postOfficeSuggestions,
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing)
                .testTag("AddressView_POST_OFFICE_TEXT_FIELD"),
            onSuggestionClick = { item: String -> onPostOfficeSelected(item) },
            onValueChange = { raw: String, transformed: String -> onPostOfficeInput(transformed) },
        )

        // 3. Voivodeship / state (no suggestions, trailing icon and click action)
        EditTextWithSuggestions(
            value = uiState.voivodeship,
            label = UiText.Resource(R.string.address_state),
            trailingIcon = R.drawable.ic_arrow_down,
            keyboardType = KeyboardType.Text,
            suggestions = emptyList(),
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing)
                .testTag("AddressView_STATE_TEXT_FIELD"),
            onSuggestionClick = { item: String -> onStateInput(item) },
            onClick = onClick,
            onValueChange = { raw: String, transformed: String -> onStateInput(transformed) },
        )

        // 4. City with suggestions
        EditTextWithSuggestions(
            value = uiState.city,
            label = UiText.Resource(R.string.address_city),
            keyboardType = KeyboardType.Text,
            suggestions = uiState.citySuggestions,
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing)
                .testTag("AddressView_CITY_TEXT_FIELD"),
            onSuggestionClick = { item: String -> onCitySelected(item) },
            onValueChange = { raw: String, transformed: String -> onCityInput(transformed) },
        )

        // 5. Street with suggestions
        EditTextWithSuggestions(
            value = uiState.street,
            label = UiText.Resource(R.string.address_street),
            keyboardType = KeyboardType.Text,
            suggestions = uiState.streetSuggestions,
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing)
                .testTag("AddressView_STREET_TEXT_FIELD"),
            onSuggestionClick = { item: String -> onStreetSelected(item) },
            onValueChange = { raw: String, transformed: String -> onStreetInput(transformed) },
        )

        // 6. Building number (plain EditText), with an optional custom label
        EditText(
            value = uiState.buildingNumber,
            label = uiState.buildingNumberCustomLabel ?: UiText.Resource(R.string.address_building_number),
            keyboardType = KeyboardType.Text,
            modifier = Modifier
                .padding(top = Dimens.fieldSpacing, start = Dimens.contentPadding, end = Dimens.contentPadding)
                .testTag("AddressView_BUILDING_NUMBER_TEXT_FIELD"),
            onValueChange = { raw: String, transformed: String -> onBuildingNumberInput(transformed) },
        )

        // 7. Highlighted text (only when non-null) — rendered below the building number field
        uiState.buildingNumberHighlightedText?.let { highlightedText ->
            HighlightedText(
                text = highlightedText.asString(),
                modifier = Modifier
                    .padding(top = Dimens.contentPadding, start = Dimens.contentPadding, end = Dimens.contentPadding)
                    .testTag("AddressView_BUILDING_NUMBER_HIGHLIGHTED_TEXT"),
            )
        }

        // 8. Apt number (only rendered when isAptNumberVisible)
        if (uiState.isAptNumberVisible) {
            // This is the only field with a numeric keyboard; the others use KeyboardType.Text.
            // When isAptNumberVisible is false, this field is left out of composition, so
            // onAptNumberInput cannot fire. Any aptNumber value already in the state stays there
            // unchanged.
            EditText(
                value = uiState.aptNumber,
                label = UiText.Resource(R.string.address_apt_number),
                keyboardType = KeyboardType.Number,
                modifier = Modifier
                    .padding(top = Dimens.fieldSpacing, start = Dimens.contentPadding, end = Dimens.contentPadding)
                    .testTag("AddressView_APT_NUMBER_TEXT_FIELD"),
                onValueChange = { raw: String, transformed: String -> onAptNumberInput(transformed) },
            )
        }
    }
}
