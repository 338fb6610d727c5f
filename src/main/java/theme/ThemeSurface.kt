package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The surface a Compose screen or sheet draws on: the app theme, the background colour and the
 * content padding.
 */
@Composable
fun ThemeSurface(
    modifier: Modifier = Modifier,
    paddings: PaddingValues = PaddingValues(0.dp),
    contentPadding: PaddingValues = paddings,
    backgroundColor: Color = AppColors.background,
    content: @Composable () -> Unit,
) {
    AppTheme {
        Box(modifier = modifier.background(backgroundColor).padding(contentPadding)) {
            content()
        }
    }
}
