/*
 * Renders a title as one Text in the title typography, recoloured for headers.
 */
package header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTypography

/** A screen's title, centred in the title style. */
@Composable
fun ScreenHeader(title: String, modifier: Modifier = Modifier) {
    // Full width follows the caller's modifier, so centring spans the row, not only the text.
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        style = AppTypography.title.copy(color = AppColors.headerText, textAlign = TextAlign.Center),
    )
}
