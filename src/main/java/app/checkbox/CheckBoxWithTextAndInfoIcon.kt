/*
 * AppCheckbox dresses the Material 3 Checkbox in the app's colours. CheckBoxWithTextAndInfoIcon
 * places it in a row with a label and an optional info icon. The checked state belongs to the
 * caller: the box changes only when the caller passes a new `checked` after onCheckedChange. Only
 * whether the info text is expanded is kept inside the composable.
 */
package app.checkbox

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.theme.AppColors
import app.theme.AppTypography
import app.icon.InfoIcon
import app.theme.Dimens
import app.ui.icon.ClickableIcon

/** The app's checkbox: filled in the brand colour when checked, grey when disabled. */
@Composable
fun AppCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
) = Checkbox(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    enabled = enabled,
    colors = CheckboxDefaults.colors(
        checkedColor = AppColors.checkedFillColor,
        uncheckedColor = AppColors.unselectedColor,
        checkmarkColor = AppColors.onPrimaryColor,
        disabledCheckedColor = AppColors.checkBoxDisabled,
        disabledUncheckedColor = AppColors.checkBoxDisabled,
    ),
)

/**
 * A checkbox with its label. Given [infoText] or [onInfoIconClick], an info icon ends the row; a
 * tap on it reports [onInfoIconClick] and shows or hides [infoText] under the row.
 */
@Composable
fun CheckBoxWithTextAndInfoIcon(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTypography.body,
    enabled: Boolean = true,
    infoText: String? = null,
    onInfoIconClick: (() -> Unit)? = null,
    infoIcon: InfoIcon = InfoIcon.Default,
) {
    // rememberSaveable keeps the expanded info across configuration changes. The info starts
    // collapsed, and each call site keeps its own flag.
    var infoShown by rememberSaveable { mutableStateOf(false) }
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppCheckbox(checked = checked, enabled = enabled, onCheckedChange = onCheckedChange)
            // The weighted label fills the row, which pushes the info icon to its end.
            Text(text = text, style = textStyle, modifier = Modifier.weight(1f))
            // Given only onInfoIconClick, tapping the icon still flips infoShown, but nothing
            // appears below because no infoText is set.
            if (infoText != null || onInfoIconClick != null) {
                ClickableIcon(iconTint = infoIcon.tint) {
                    // The local toggle happens before the caller is told, so each tap both expands
                    // or collapses the text and reports the click.
                    infoShown = !infoShown
                    onInfoIconClick?.invoke()
                }
            }
        }
        // Both conditions are needed: the flag alone shows nothing while infoText is null.
        if (infoShown && infoText != null) {
            Text(text = infoText, style = AppTypography.description, modifier = Modifier.padding(horizontal = Dimens.spacing))
        }
    }
}
