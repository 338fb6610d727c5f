package discountcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.edittext.EditText
import app.edittext.EditTextViewData
import resources.StringResources
import text.LocalizedText
import app.theme.AppPalette
import app.theme.Dimens
import app.ui.card.AppCard as PzuCard

/**
 * A discount card rendered inside a [PzuCard] with:
 * - A checkbox row with an info icon
 * - Animated visibility for the input section while the checkbox is checked
 * - A discount text field
 * - An optional "your discounts" button
 *
 * This component does NOT own state - all state is hoisted to the caller.
 *
 * @param isChecked Whether the discount checkbox is checked.
 * @param showDiscountsButton Whether to show the "your discounts" button.
 * @param discountCardInputViewData View data of the discount text field.
 * @param modifier Modifier for the root card.
 * @param infoIcon Passed to the checkbox row's info icon.
 * @param onInfoIconClick Callback invoked when the info icon is clicked.
 * @param onCheckedChange Callback invoked when the checkbox is toggled.
 * @param onTextChanged Callback invoked with the raw text when the discount text field value changes.
 * @param onDiscountsClick Callback invoked when the "your discounts" button is clicked.
 */
@Composable
fun PzuDiscountCard(
    isChecked: Boolean,
    showDiscountsButton: Boolean,
    discountCardInputViewData: EditTextViewData,
    modifier: Modifier = Modifier,
    onInfoIconClick: () -> Unit = {},
    onCheckedChange: (checked: Boolean) -> Unit = {},
    onTextChanged: (value: String) -> Unit = {},
    onDiscountsClick: () -> Unit = {},
) {
    // The caller's modifier applies to the card root only. Inner elements start from a fresh
    // Modifier so their test tags stay separate.
    PzuCard(modifier = modifier) {
        // Checked state is hoisted. Toggling only reports the new value through onCheckedChange,
        // and the box changes only when the caller passes a new isChecked.
        CheckBoxWithTextAndInfoIcon(
            text = stringResource(StringResources.discountCardCheckboxText),
            checked = isChecked,
            onCheckedChange = { onCheckedChange(it) },
            modifier = Modifier.testTag("PzuDiscountCard_CHECKBOX_AND_INFO_ICON"),
            infoText = stringResource(StringResources.discountCardInfoText),
            onInfoIconClick = { onInfoIconClick() },
        )

        // The input section leaves composition once the exit animation ends. Its text comes from
        // discountCardInputViewData, so re-checking the box shows whatever view data the caller
        // passes then.
        AnimatedVisibility(visible = isChecked) {
            PzuDiscountCardInput(
                showDiscountsButton = showDiscountsButton,
                inputViewData = discountCardInputViewData,
                onTextChanged = onTextChanged,
                onDiscountsClick = onDiscountsClick,
                modifier = Modifier.testTag("PzuDiscountCard_INPUT"),
            )
        }
    }
}

/**
 * Input section shown inside [PzuDiscountCard] while the checkbox is checked:
 * the discount text field and the optional "your discounts" button.
 */
@Composable
private fun PzuDiscountCardInput(
    showDiscountsButton: Boolean,
    inputViewData: EditTextViewData,
    onTextChanged: (value: String) -> Unit,
    onDiscountsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children default to Start alignment. The text field has zero top padding so it sits directly
    // under the checkbox row, and it forwards only the raw text, dropping the second argument of
    // EditText's callback.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Discount text field
        EditText(
            modifier = Modifier
                .padding(start = Dimens.defaultPadding(), top = 0.dp, end = Dimens.defaultPadding(), bottom = Dimens.defaultPadding())
                .testTag("PzuDiscountCard_TEXT_FIELD"),
            title = LocalizedText.UiTextRef(StringResources.discountCardInputTitle),
            viewData = inputViewData,
            onTextChanged = { rawText, _ -> onTextChanged(rawText) },
        )

        // "Your discounts" button
        if (showDiscountsButton) {
            // clickable comes before padding, so the padded area is part of the tap target. align
            // overrides the Column's Start alignment for this button only.
            Text(
                text = stringResource(StringResources.yourDiscountsButtonText),
                style = AppPalette.buttonTextStyle(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable { onDiscountsClick() }
                    .padding(
                        start = Dimens.defaultPadding(),
                        top = 0.dp,
                        end = Dimens.defaultPadding(),
                        bottom = Dimens.defaultPadding(),
                    )
                    .testTag("PzuDiscountCard_YOUR_DISCOUNTS_BUTTON"),
            )
        }
    }
}
