/*
 * Renders a single-line form input made of an optional label, a field that is either editable or
 * tap-only text, an optional trailing icon and action button, a bottom divider, and an error or
 * help line. EditText picks the label state and hands the field to TextField, sharing one
 * MutableInteractionSource so the divider can react to focus in the BasicTextField. The displayed
 * text always comes from state.input, so typed text reaches the screen only after the caller feeds
 * the onTextChanged result back into EditTextViewData. Label, icon and divider each pick their
 * colour from the error message, enabled state and focus, but not all in the same order.
 */
package app.edittext

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Visibility
import buttons.ActionButton
import fieldlabel.FieldLabel
import fieldlabel.FieldLabelState
import text.LocalizedText
import modifiers.conditional
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens

/**
 * Shared palette aliases, so the label-independent tint rules in RightIcon, TextFieldDivider,
 * inputTextStyle and the cursor brush stay consistent.
 */
private val disabledColor = AppPalette.disabled
private val errorColor = AppPalette.error
private val focusedColor = AppPalette.primary

/**
 * Text input with an optional label above it and an optional action shown beside it.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    label: LocalizedText? = null,
    placeholder: LocalizedText? = null,
    helpText: LocalizedText? = null,
    trailingIconRes: Int? = null,
    action: Visibility = Visibility.Gone,
    imeAction: ImeAction = ImeAction.Done,
    state: EditTextViewData = EditTextViewData(),
    onTextChanged: (String, String) -> Unit = { _, _ -> },
    onFieldClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    // Remembered so the same source survives recomposition; BasicTextField emits focus into it and
    // TextFieldDivider reads it. In non-input states nothing is attached to it, so the divider
    // never shows the focused colour there.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = modifier) {
        label?.let {
            FieldLabel(
                text = it.resolve(),
                state = if (state.errorMessage != null) {
                    FieldLabelState.ERROR
                } else if (!state.state.isEnabled()) {
                    FieldLabelState.DISABLED
                } else {
                    FieldLabelState.ENABLED
                },
            )
        }

        Row {
            // Weighted so the field takes all width left over after the optional action button.
            TextField(
                modifier = Modifier.weight(1f),
                hint = placeholder,
                description = helpText,
                iconRes = trailingIconRes,
                imeAction = imeAction,
                state = state,
                text = state.input,
                interactionSource = interactionSource,
                onClick = onFieldClick,
                onValueChange = { rawText, transformedText ->
                    onTextChanged(rawText, transformedText)
                },
            )

            // The action button appears only when the action differs from Visibility.Gone, which is
            // the default. Leaving the argument unset therefore shows no button.
            if (action != Visibility.Gone) {
                // The button is always passed enabled = true, independent of state.state.
                ActionButton(
                    icon = action,
                    enabled = true,
                    onClick = onActionClick,
                )
            }
        }
    }
}

/**
 * Editable field, or clickable single-line text when the input state isn't a text input.
 */
@Composable
private fun TextField(
    modifier: Modifier = Modifier,
    hint: LocalizedText?,
    description: LocalizedText?,
    iconRes: Int?,
    imeAction: ImeAction,
    state: EditTextViewData,
    text: String,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onValueChange: (String, String) -> Unit,
) {
    Column(modifier = modifier) {
        // The clickable modifier is added only for click-only states, and the minimum height keeps
        // an empty row from collapsing below Dimens.inputMinHeight.
        Row(
            modifier = Modifier
                .conditional(state.state.isClickOnly()) { clickable { onClick() } }
                .heightIn(min = Dimens.inputMinHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isClickOnly and isInputMode are checked separately, so a state that is neither shows
            // plain text that does not react to taps.
            if (!state.state.isInputMode()) {
                Box(modifier = Modifier.weight(1f)) {
                    Text(
                        text = state.formatInput(text),
                        overflow = TextOverflow.Ellipsis,
                        style = inputTextStyle(state),
                        modifier = Modifier
                            .testTag("PzuEditText_CLICKABLE_TEXT")
                            .fillMaxWidth()
                            .padding(
                                top = Dimens.inputVerticalPadding,
                                end = if (iconRes != null) Dimens.iconSpacing else 0.dp,
                                bottom = Dimens.inputVerticalPadding,
                            ),
                        maxLines = 1,
                    )

                    // The hint is drawn in the same Box on top of the empty text, and only when
                    // the resolved hint is not blank; a hint of only spaces is never shown.
                    if (text.isEmpty() && !hint?.resolve().isNullOrBlank()) {
                        HintText(hint, iconRes)
                    }
                }
            } else {
                Box(modifier = Modifier.weight(1f)) {
                    // Both enabled and readOnly follow isInputEnabled, so a non-editable input is
                    // disabled and read-only at once, and cannot take focus.
                    val editable = state.state.isInputEnabled()
                    // The value is rebuilt from state.input on every recomposition, so if the
                    // caller does not store the new text, the keystroke is discarded. New text
                    // passes through formatInput here and again when rendered, then transformInput
                    // produces the second callback argument.
                    BasicTextField(
                        value = state.formatInput(text),
                        enabled = editable,
                        readOnly = !state.state.isInputEnabled(),
                        textStyle = inputTextStyle(state),
                        cursorBrush = SolidColor(focusedColor),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = state.keyboardType,
                            imeAction = imeAction,
                        ),
                        visualTransformation = state.visualTransformation ?: VisualTransformation.None,
                        modifier = Modifier
                            .testTag("PzuEditText_INPUT")
                            .fillMaxWidth()
                            .padding(
                                top = Dimens.inputVerticalPadding,
                                end = if (iconRes != null) Dimens.iconSpacing else 0.dp,
                                bottom = Dimens.inputVerticalPadding,
                            ),
                        onValueChange = { newText ->
                            val formatted = state.formatInput(newText)
                            onValueChange(formatted, state.transformInput(formatted))
                        },
                        singleLine = true,
                        interactionSource = interactionSource,
                    )

                    // Same hint rule as the click-only branch: empty text and a non-blank resolved
                    // hint.
                    if (text.isEmpty() && !hint?.resolve().isNullOrBlank()) {
                        HintText(hint, iconRes)
                    }
                }
            }

            // The icon sits outside the weighted Box, and the text and hint add Dimens.iconSpacing
            // end padding whenever it exists to keep a gap.
            if (iconRes != null) {
                RightIcon(iconRes, state)
            }
        }

        // Reading the focus state here makes the divider recompose whenever the field gains or
        // loses focus.
        TextFieldDivider(state, interactionSource.collectIsFocusedAsState().value)

        // At most one supporting line is shown: when both an error and help text are present, the
        // error replaces the help text.
        when {
            state.errorMessage != null -> ErrorText(state)
            description != null -> DescriptionText(description)
        }
    }
}

/**
 * Tints the icon with the error colour, then the disabled colour, otherwise the primary colour,
 * which is used even when the field is unfocused.
 */
@Composable
private fun RightIcon(iconRes: Int, state: EditTextViewData) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        contentScale = ContentScale.FillHeight,
        alignment = Alignment.Center,
        colorFilter = ColorFilter.tint(
            if (state.errorMessage != null) {
                errorColor
            } else if (!state.state.isEnabled()) {
                disabledColor
            } else {
                focusedColor
            },
        ),
        modifier = Modifier
            .size(Dimens.iconSize)
            .testTag("PzuEditText_RIGHT_ICON"),
    )
}

/**
 * The divider checks DISABLED_INPUT before the error, so a disabled input with an error shows the
 * disabled colour, unlike the label and icon. Other states where isEnabled is false are not
 * matched by this equality check, so they fall through to the error, focus or default colour.
 */
@Composable
private fun TextFieldDivider(state: EditTextViewData, isFocused: Boolean) {
    HorizontalDivider(
        modifier = Modifier.testTag("PzuEditText_BOTTOM_DIVIDER"),
        color = if (state.state == CessionInputState.DISABLED_INPUT) {
            disabledColor
        } else if (state.errorMessage != null) {
            errorColor
        } else if (isFocused) {
            focusedColor
        } else {
            AppPalette.divider
        },
    )
}

/**
 * Returns the result of let, so a null hint draws nothing; padding matches the field text so the
 * hint lines up exactly over it.
 */
@Composable
private fun HintText(hint: LocalizedText?, iconRes: Int?) = hint?.let {
    Text(
        text = it.resolve(),
        modifier = Modifier.padding(
            top = Dimens.inputVerticalPadding,
            end = if (iconRes != null) Dimens.iconSpacing else 0.dp,
            bottom = Dimens.inputVerticalPadding,
        ),
        maxLines = 1,
        style = AppTypography.input.copy(color = AppPalette.hint),
    )
}

/**
 * The empty-string fallback only matters if called without a message, since TextField calls this
 * only when errorMessage is non-null.
 */
@Composable
private fun ErrorText(state: EditTextViewData) {
    Text(
        text = state.errorMessage?.resolve() ?: "",
        style = AppTypography.error,
        modifier = Modifier
            .testTag("PzuEditText_ERROR_TEXT")
            .padding(top = Dimens.supportingTextTopPadding),
    )
}

/**
 * Takes a nullable description although TextField passes it only when non-null; null would render
 * an empty line with the top padding.
 */
@Composable
private fun DescriptionText(description: LocalizedText?) {
    Text(
        text = description?.resolve() ?: "",
        style = AppTypography.description,
        modifier = Modifier
            .testTag("PzuEditText_DESCRIPTION_TEXT")
            .padding(top = Dimens.supportingTextTopPadding),
    )
}

/**
 * Text colour depends only on whether the state is enabled, not on the error message; errors show
 * through the label, icon, divider and error line instead.
 */
@Composable
private fun inputTextStyle(state: EditTextViewData): TextStyle =
    AppTypography.input.copy(
        color = if (!state.state.isEnabled()) disabledColor else AppPalette.textPrimary,
    )
