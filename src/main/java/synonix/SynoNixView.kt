/*
 * Renders a bordered entry row for a plate value. On the left is a gradient badge with a flag
 * image and the fixed label "PL"; on the right is a hint that, once tapped, reveals a text field.
 * SynoNixView owns the local state: text holds the entered value and isError decides whether the
 * field is shown, and Input's callbacks write both back. Every edit is uppercased, passed through
 * filterAlphanumeric and cut to eight characters in PlateTextField, then stored in SynoNixView and
 * forwarded to the caller's onValueChange. The caller reports validation through viewData.error,
 * which turns the border to the error colour and fades in a message under the row, while one
 * shared MutableInteractionSource lets focus on the field recolour the border.
 */
package synonix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.R
import app.input.InputBorderColors
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.util3.filterAlphanumeric

/**
 * Built once at file level and reused by every GradientView; padding follows background, so the
 * gradient also fills the padded space around the flag and label.
 */
private val gradientModifier = Modifier
    .background(
        brush = Brush.linearGradient(
            colors = listOf(
                AppColors.selectedColor,
                AppColors.placeholderColor
            )
        )
    )
    .padding(start = Dimens.spacingRatio)
    .padding(Dimens.cornerRadius)

/**
 * Plate typography with size and weight overridden; used as the text style of the field.
 */
private val plateTextStyle = AppTypography.plate.copy(
    fontSize = Dimens.plateTextSize,
    fontWeight = FontWeight.Bold
)

@Composable
fun SynoNixView(
    modifier: Modifier = Modifier,
    viewData: PlateState,
    onValueChange: (String) -> Unit = {}
) {
    // rememberSaveable reads viewData.plate only on first composition or restores the saved value,
    // so later changes to viewData.plate do not reach the field, which shows this local copy.
    var text by rememberSaveable { mutableStateOf(viewData.plate) }
    // Despite its name, this flag decides whether the text field is revealed: a non-blank starting
    // plate makes it true so the value shows at once, while null or blank leaves only the hint.
    var isError by rememberSaveable { mutableStateOf(text.isNullOrBlank().not()) }
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = FocusRequester()
    // Focus the field when it is shown while still empty
    LaunchedEffect(isError) {
        // Keyed on isError, so it runs on first composition and whenever the flag changes; a
        // prefilled plate is revealed without being focused.
        if (isError && text.isNullOrBlank()) focusRequester.requestFocus()
    }
    Column(modifier = modifier) {
        // Read here so the border is recomputed whenever the text field, which shares this
        // interaction source, gains or loses focus.
        val isFocused = interactionSource.collectIsFocusedAsState().value
        // plateBorder also clips the children to the rounded shape, keeping the gradient corners
        // inside the border, and sets IntrinsicSize.Min height so Input's fillMaxHeight matches
        // the badge height.
        Row(
            modifier = Modifier.plateBorder(
                isValid = viewData.error == null,
                isFocused = isFocused
            )
        ) {
            GradientView()
            // Local text is set before the caller is told, so the field shows the filtered value
            // even when the caller ignores the callback.
            Input(
                text.orEmpty(),
                { value: String -> text = value; onValueChange(value) },
                isError, { isError = it },
                focusRequester, interactionSource
            )
        }
        AnimatedVisibility(
            visible = viewData.error != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // When error is null, orEmpty gives an empty string rather than null.
            ValidationText(validationText = viewData.error?.asString().orEmpty())
        }
    }
}

@Composable
private fun Input(
    value: String, onValueChange: (String) -> Unit,
    isError: Boolean, onFocus: (Boolean) -> Unit,
    focusRequester: FocusRequester, interactionSource: MutableInteractionSource
) {
    Column(
        modifier = Modifier
            .background(AppColors.textPrimary)
            .padding(start = Dimens.inputPaddingStart)
            .fillMaxHeight()
            .testTag("registration_plate_input"),
        verticalArrangement = Arrangement.Center
    ) {
        // Tapping the hint while the field is hidden calls onFocus(true), which sets isError in
        // SynoNixView, reveals the field below and, if the text is empty, triggers the focus
        // effect.
        HintText(enabled = isError, onClick = onFocus)
        AnimatedVisibility(
            visible = isError,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Composed only while isError is true; the focusRequester is attached through this
            // field, so focus can be requested only after the field is revealed.
            PlateTextField(
                value = value,
                onValueChange = onValueChange,
                focusRequester = focusRequester,
                interactionSource = interactionSource
            )
        }
    }
}

@Composable
private fun ValidationText(validationText: String) {
    Text(
        text = validationText,
        modifier = Modifier
            .padding(top = Dimens.spacingRatio)
            .testTag("registration_plate_validation_text"),
        style = AppTypography.validation
    )
}

@Composable
private fun HintText(enabled: Boolean, onClick: (Boolean) -> Unit) {
    Text(
        text = stringResource(id = R.string.registration_plate_hint),
        modifier = Modifier
            // Clickable without ripple
            .composed {
                // Kept enabled in every state; the enabled parameter is checked inside the handler
                // instead, so a tap after the field is shown does nothing.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true
                ) { if (enabled.not()) onClick(true) }
            }
            .fillMaxWidth()
            .testTag("registration_plate_hint_text"),
        style = AppTypography.hint
    )
}

@Composable
private fun GradientView() {
    Column(
        modifier = gradientModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FlagImage()
        CountryText()
    }
}

@Composable
private fun FlagImage() {
    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.flag),
        contentDescription = null,
        modifier = Modifier.padding(vertical = Dimens.spacingRatio)
    )
}

@Composable
private fun CountryText() {
    Text(
        text = "PL",
        modifier = Modifier.padding(bottom = Dimens.spacingRatio),
        style = AppTypography.country.copy(
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold
        )
    )
}

/**
 * Wraps the bare field in TextFieldDefaults.DecorationBox for container colour and padding; every
 * indicator colour is transparent, so the only outline is the one plateBorder draws around the
 * row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlateTextField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource
) {
    // The value shown comes from the parent, which stores the filtered string from this callback;
    // for example, if filterAlphanumeric returns "AB12CD345X", take(8) leaves "AB12CD34".
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it.uppercase().filterAlphanumeric().take(8)) },
        modifier = Modifier
            .focusRequester(focusRequester)
            .fillMaxWidth()
            .testTag("registration_plate_text_field"),
        textStyle = plateTextStyle,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        interactionSource = interactionSource,
        cursorBrush = SolidColor(AppColors.primary),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = AppColors.textPrimary,
                    unfocusedContainerColor = AppColors.textPrimary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(Dimens.textFieldPadding)
            )
        }
    )
}

// Border colour reflects validation first, then focus
private fun Modifier.plateBorder(isValid: Boolean, isFocused: Boolean): Modifier =
    border(
        width = Dimens.spacingRatio,
        color = when {
            // With an error present and the field focused, this branch still wins; with no error
            // and no focus, the else branch gives the unfocused colour.
            !isValid -> InputBorderColors.error
            isFocused -> InputBorderColors.focused
            else -> InputBorderColors.unfocused
        },
        shape = RoundedCornerShape(Dimens.cornerRadius)
    )
        .clip(RoundedCornerShape(Dimens.cornerRadius))
        .height(IntrinsicSize.Min)
