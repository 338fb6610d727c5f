/*
 * Draws a row with a label that fills the free width, a fixed spacer, and a switch at the end. A
 * tap anywhere on the row calls onCheckedChange with the opposite of checked, and shows no ripple.
 * The switch reports its own new value. The caller owns checked and must pass the new value back
 * before the view changes.
 */
package compose.switches

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens
import controls.AppSwitch

@Composable
fun AppSwitchWithText(
    modifier: Modifier = Modifier,
    text: String? = null,
    textStyle: TextStyle? = null,
    enabled: Boolean = true,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
) {

    Row(modifier = modifier
        // Clicking anywhere on the row toggles the switch, without a ripple
        .composed {
            // remember inside composed keeps one interaction source per row across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // The same enabled flag gates the row click, so a disabled switch can't be toggled
            // through its label.
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onCheckedChange(!checked) }
            )
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // A null text still draws an empty label that takes the weight, which keeps the switch at
        // the end. A null textStyle leaves the base body style unchanged in merge.
        Text(
            text = text ?: "",
            modifier = Modifier
                .testTag("pzu_switch_text")
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = AppTypography.body.copy(color = AppPalette.textPrimary).merge(textStyle)
        )

        Spacer(Modifier.width(Dimens.switchSpacing))

        AppSwitch(
            modifier = Modifier
                .testTag("pzu_switch_switch"),
            enabled = enabled,
            checked = checked,
            onCheckedChange = { onCheckedChange(it) }
        )
    }
}
