/*
 * Every overload here forwards to one of the EditText forms that take `state`. Most of them go
 * through the helperText/mode overload, which turns a non-null onInfoClick into the action's
 * visibility and callback and a keyboardType into a changed copy of the state.
 * EditTextWithSuggestions maps its names onto editTextWithSuggestions in the same way.
 */
package app.edittext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.Visibility
import text.LocalizedText

/*
 * The forms the screens call [EditText] in: each names the field's view data its own way
 * (viewData, input, inputData, inputState, editTextViewData, value) and so its callbacks. All of
 * them show the same field. A given info click shows the info button beside the field; without
 * one, the mode keeps (Invisible) or drops (Gone) its space.
 */

private fun infoAction(mode: Visibility, onInfoClick: (() -> Unit)?) =
    if (onInfoClick != null) Visibility.Visible else mode

/**
 * The same instance is returned when no keyboard is given or when it equals the current one.
 * Otherwise a copy is made that differs only in keyboardType.
 */
private fun EditTextViewData.withKeyboard(keyboardType: KeyboardType?) =
    if (keyboardType == null || keyboardType == this.keyboardType) this else copy(keyboardType = keyboardType)

/**
 * The label is taken from label, then labelText, then title; for example, with only title given,
 * title is used. The callbacks default along a chain, onTextChanged to onValueChanged to
 * onValueChange, so any one of them can be passed, and if several are given, onTextChanged wins.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: LocalizedText? = null,
    labelText: LocalizedText? = null,
    title: LocalizedText? = null,
    hint: LocalizedText? = null,
    imeAction: ImeAction = ImeAction.Done,
    viewData: EditTextViewData,
    onValueChange: (String, String) -> Unit = { _, _ -> },
    onValueChanged: (String, String) -> Unit = onValueChange,
    onTextChanged: (String, String) -> Unit = onValueChanged,
) = EditText(
    modifier = modifier,
    label = label ?: labelText ?: title,
    placeholder = hint,
    imeAction = imeAction,
    state = viewData,
    onTextChanged = onTextChanged,
)

/**
 * mode matters only while onInfoClick is null. Without an info click, the action's click becomes a
 * no-op.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: LocalizedText? = null,
    hint: LocalizedText? = null,
    helperText: LocalizedText? = null,
    iconRes: Int? = null,
    mode: Visibility = Visibility.Gone,
    keyboardType: KeyboardType? = null,
    state: EditTextViewData,
    onClick: () -> Unit = {},
    onInfoClick: (() -> Unit)? = null,
    onValueChange: (String, String) -> Unit = { _, _ -> },
) = EditText(
    modifier = modifier,
    label = label,
    placeholder = hint,
    helpText = helperText,
    trailingIconRes = iconRes,
    action = infoAction(mode, onInfoClick),
    state = state.withKeyboard(keyboardType),
    onTextChanged = onValueChange,
    onFieldClick = onClick,
    onActionClick = onInfoClick ?: {},
)

/**
 * A null input is replaced by a default EditTextViewData on each call, so the field is drawn with
 * default state rather than failing.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: LocalizedText? = null,
    trailingIcon: Int? = null,
    keyboardType: KeyboardType? = null,
    input: EditTextViewData?,
    onValueChanged: (String, String) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    onInfoClick: (() -> Unit)? = null,
) = EditText(
    modifier = modifier,
    label = label,
    iconRes = trailingIcon,
    keyboardType = keyboardType,
    state = input ?: EditTextViewData(),
    onClick = onClick,
    onInfoClick = onInfoClick,
    onValueChange = onValueChanged,
)

/**
 * errorInfoClickListener serves as the info click, and editTextType serves as the action
 * visibility used when no info click is given.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    hint: LocalizedText? = null,
    trailingIcon: Int? = null,
    editTextType: Visibility = Visibility.Gone,
    inputData: EditTextViewData,
    onValueChange: (String, String) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    errorInfoClickListener: (() -> Unit)? = null,
) = EditText(
    modifier = modifier,
    hint = hint,
    iconRes = trailingIcon,
    mode = editTextType,
    state = inputData,
    onClick = onClick,
    onInfoClick = errorInfoClickListener,
    onValueChange = onValueChange,
)

/**
 * This form has no default text callback, so the caller must handle edits.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: LocalizedText? = null,
    inputState: EditTextViewData,
    onTextChanged: (String, String) -> Unit,
) = EditText(modifier = modifier, label = label, state = inputState, onTextChanged = onTextChanged)

/**
 * Tapping the field calls onButtonClick, and no text callback is passed to the field.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    placeHolderTextModel: LocalizedText? = null,
    buttonDrawable: Int? = null,
    editTextViewData: EditTextViewData,
    onButtonClick: () -> Unit = {},
) = EditText(
    modifier = modifier,
    placeholder = placeHolderTextModel,
    trailingIconRes = buttonDrawable,
    state = editTextViewData,
    onFieldClick = onButtonClick,
)

/**
 * This goes through the helperText/mode overload, so keyboardType replaces the state's keyboard
 * there.
 */
@Composable
fun EditText(
    value: EditTextViewData,
    label: LocalizedText? = null,
    keyboardType: KeyboardType? = null,
    modifier: Modifier = Modifier,
    onValueChange: (String, String) -> Unit,
) = EditText(modifier = modifier, label = label, keyboardType = keyboardType, state = value, onValueChange = onValueChange)

/**
 * onSuggestionClick is passed as onItemSelected, onClick as onSuggestionSelected, and
 * onValueChange as onTextReadyForSuggestions.
 */
@Composable
fun EditTextWithSuggestions(
    value: EditTextViewData,
    label: LocalizedText? = null,
    trailingIcon: Int? = null,
    keyboardType: KeyboardType? = null,
    suggestions: List<String>,
    modifier: Modifier = Modifier,
    onSuggestionClick: (String) -> Unit,
    onClick: () -> Unit = {},
    onValueChange: (String, String) -> Unit,
) = editTextWithSuggestions(
    label = label,
    trailingIcon = trailingIcon,
    viewData = value.withKeyboard(keyboardType),
    suggestions = suggestions,
    onItemSelected = onSuggestionClick,
    modifier = modifier,
    onSuggestionSelected = onClick,
    onTextReadyForSuggestions = onValueChange,
)
