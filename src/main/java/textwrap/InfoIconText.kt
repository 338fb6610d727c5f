/*
 * Shows an info icon next to a localized text, which is turned into display text by resolve()
 * during composition. The text uses the icon-text colour unless another style is given.
 */
package textwrap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import text.TextBlock
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens
import resources.ButtonDrawables
import text.LocalizedText

@Composable
fun InfoIconText(
    modifier: Modifier = Modifier,
    text: LocalizedText,
    style: TextStyle = AppTypography.body.copy(
        color = AppPalette.iconTextColor,
    ),
) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // The icon has no content description. It is sized to the spacer dimension and centred
        // vertically, overriding the row's top alignment, so with multi-line text it sits at the
        // middle.
        Image(
            painter = painterResource(ButtonDrawables.infoIcon),
            contentDescription = null,
            modifier = Modifier
                .testTag("info_image")
                .size(Dimens.spacerSize)
                .align(Alignment.CenterVertically),
        )
        // Start padding separates the text from the icon; the info_image and info_text tags let
        // tests find each part.
        TextBlock(
            text = text.resolve(),
            style = style,
            modifier = Modifier
                .testTag("info_text")
                .padding(start = Dimens.textStartPadding),
        )
    }
}
