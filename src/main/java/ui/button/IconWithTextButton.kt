/*
 * Draws a horizontal clickable row holding a tinted icon and, when text is present, a spacer and a
 * label. Colours, spacing and style default to theme values, and callers can override each of
 * them.
 */
package ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens

@Composable
internal fun IconWithTextButton(
    @DrawableRes icon: Int,
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconTint: Color = AppColors.highlightColor,
    textColor: Color = AppColors.highlightColor,
    iconToTextSpacing: Dp = Dimens.iconSpacing,
    textStyle: TextStyle = AppTypography.buttonLabel.copy(color = AppColors.highlightColor),
    contentDescription: String? = null,
) {
    Row(
        modifier = modifier
            .clickable(onClick = { onClick() })
            .padding(Dimens.buttonPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When text is absent, contentDescription is the only label that accessibility services
        // can read for this button.
        Image(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            colorFilter = ColorFilter.tint(iconTint),
        )
        // Null or blank text drops both the spacer and the label, so "  " shows the icon alone
        // with no trailing gap.
        if (!text.isNullOrBlank()) {
            Spacer(Modifier.width(iconToTextSpacing))
            // The explicit color argument takes precedence over the colour inside textStyle.
            Text(
                text = text,
                color = textColor,
                style = textStyle
            )
        }
    }
}
