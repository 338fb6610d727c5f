/*
 * Draws text with a vertical bar on its left in the palette's input-error colour, followed by a
 * fixed gap. The onClick handler is passed straight to TextBlock. Test tags let UI tests find the
 * bar and the text separately.
 */
package textwrap

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import text.TextBlock
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens

@Composable
fun HighlightedText(
    text: String,
    style: TextStyle = AppTypography.body.copy(
        lineHeight = Dimens.lineHeight,
    ),
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
) {
    // Setting the row's height to IntrinsicSize.Min makes it as tall as its tallest child, the
    // text, so the divider spans exactly the text's lines.
    Row(
        modifier
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        VerticalDivider(
            modifier = Modifier.testTag("HighlightedText_VERTICAL_DIVIDER"),
            thickness = Dimens.dividerWidth,
            color = AppPalette.inputErrorColor,
        )
        Spacer(Modifier.width(Dimens.spacerSize))
        TextBlock(
            text = text,
            style = style,
            onClick = onClick,
            modifier = Modifier.testTag("HighlightedText_TEXT"),
        )
    }
}
