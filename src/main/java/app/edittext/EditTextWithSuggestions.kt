/*
 * Shows a text field with a dropdown of suggestions under it. Each text change sets the expanded
 * flag and passes the field's name and value to onTextReadyForSuggestions, so the caller can send
 * back a new suggestions list. The menu shows only while the flag is set, the input isn't blank
 * and the list isn't empty. The box's measured size is kept in state so the menu width matches it,
 * and picking an item reports it, clears the flag and moves focus down.
 */
package app.edittext

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.toSize
import text.LocalizedText
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens

/**
 * Reads the flag inside composition, so the caller recomposes when setExpanded writes to it.
 */
private fun getExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Stores the size in pixels; suggestionsDropdown turns its width back into dp.
 */
private fun updateSize(state: MutableState<Size>, coordinates: LayoutCoordinates) {
    state.value = coordinates.size.toSize()
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun editTextWithSuggestions(
    label: LocalizedText? = null,
    hint: LocalizedText? = null,
    error: LocalizedText? = null,
    trailingIcon: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    imeAction: ImeAction = ImeAction.Done,
    viewData: EditTextViewData,
    suggestions: List<String>,
    onItemSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    onSuggestionSelected: () -> Unit = ::doNothing,
    onTextReadyForSuggestions: (String, String) -> Unit = ::doNothingStrings
) {
    // Size of the anchor, used to give the dropdown the same width
    val sizeState = remember { mutableStateOf(Size.Zero) }
    // This flag only records that the menu was asked to open; whether it actually shows is decided
    // by shouldExpand.
    val expandedState = remember { mutableStateOf(false) }
    val expanded = getExpanded(expandedState)
    val onExpandedChange: (Boolean) -> Unit = { setExpanded(expandedState, it) }
    // For example, with the flag true and input "  ", isBlank is true, so the menu stays hidden
    // until a non-blank character is typed.
    val shouldExpand = expanded && !viewData.input.isBlank() && suggestions.isNotEmpty()
    val focusManager = LocalFocusManager.current

    ExposedDropdownMenuBox(
        expanded = shouldExpand,
        onExpandedChange = onExpandedChange,
        modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
            updateSize(sizeState, layoutCoordinates)
        }
    ) {
        // The copied state lets the parameters override viewData: a non-null error replaces its
        // errorMessage, and a keyboard type other than Unspecified replaces its keyboardType.
        // KeyboardOptions.Default has an Unspecified keyboard type, so by default viewData's type
        // is kept.
        EditText(
            modifier = modifier
                .padding(start = Dimens.spacing, end = Dimens.spacing)
                .menuAnchor(MenuAnchorType.PrimaryEditable),
            label = label,
            placeholder = hint,
            trailingIconRes = trailingIcon,
            imeAction = imeAction,
            state = viewData.copy(
                errorMessage = error ?: viewData.errorMessage,
                keyboardType = keyboardOptions.keyboardType.takeIf { it != KeyboardType.Unspecified } ?: viewData.keyboardType,
            ),
            onTextChanged = { name, value ->
                setExpanded(expandedState, true)
                onTextReadyForSuggestions(name, value)
            },
            onFieldClick = onSuggestionSelected,
        )

        // On selection, the item is reported before the flag is cleared, and focus then moves to
        // the next field below.
        suggestionsDropdown(
            expanded = shouldExpand,
            suggestions = suggestions,
            size = sizeState.value,
            onDismiss = { setExpanded(expandedState, false) },
            onItemSelected = { item ->
                onItemSelected(item)
                setExpanded(expandedState, false)
                focusManager.moveFocus(FocusDirection.Down)
            }
        )
    }
}

/**
 * One clickable row that fills the menu width, with padding around its text.
 */
@Composable
private fun suggestionItem(
    text: String,
    backgroundColor: Color = AppColors.background,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .fillMaxWidth()
            .padding(Dimens.spacing)
    ) {
        Text(
            text = text,
            style = AppTypography.body
        )
    }
}

/**
 * Default for onTextReadyForSuggestions; it ignores both the name and the value.
 */
private fun doNothingStrings(a: String, b: String) {}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.suggestionsDropdown(
    expanded: Boolean,
    suggestions: List<String>,
    size: Size,
    onDismiss: () -> Unit,
    onItemSelected: (String) -> Unit
) {
    // Before the box's first layout the stored size is Size.Zero, so the first menu width is 0 dp
    // until updateSize runs.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.width(with(LocalDensity.current) { size.width.toDp() })
    ) {
        // Even indexes use the alternate color, so rows 0, 1 and 2 get backgroundAlternate,
        // background and backgroundAlternate.
        suggestions.forEachIndexed { index, suggestion ->
            suggestionItem(
                text = suggestion,
                backgroundColor = if (index % 2 == 0) AppColors.backgroundAlternate else AppColors.background,
                onClick = { onItemSelected(suggestion) }
            )
        }
    }
}

/**
 * Default for onSuggestionSelected, which is passed to the field as its onFieldClick handler.
 */
private fun doNothing() {}
