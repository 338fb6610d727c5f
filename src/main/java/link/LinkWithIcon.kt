/*
 * Draws a full-width clickable row holding an icon tinted with the primary color, followed by a
 * text label. The row aligns children to the top, but the icon centers itself vertically. Icon
 * size and font size have defaults from Dimens that callers can override.
 */
package link

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material.Text
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens

/**
 * The caller's modifier is chained after clickable, so any padding it adds still falls inside the
 * tap area.
 */
@Composable
fun LinkWithIcon(
    @DrawableRes icon: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp = Dimens.iconSize,
    fontSize: TextUnit = Dimens.linkFontSize,
): Unit = Row(
    modifier = Modifier
        .clickable(onClick = { onClick() })
        .then(modifier)
        .fillMaxWidth()
        .wrapContentHeight(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // The null contentDescription leaves the icon unannounced, so accessibility services describe
    // the link by its text alone.
    Icon(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(iconSize)
            .testTag("link_with_icon_icon"),
        painter = painterResource(icon),
        tint = AppColors.primaryColor,
        contentDescription = null,
    )
    // Only the font size of the shared body style is replaced; color and weight stay as the
    // palette defines them.
    Text(
        text = text,
        modifier = Modifier
            .padding(start = Dimens.iconTextSpacing)
            .testTag("link_with_icon_text"),
        style = AppPalette.bodyStyle.copy(fontSize = fontSize),
    )
}
