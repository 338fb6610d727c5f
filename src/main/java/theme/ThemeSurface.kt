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
    style: SurfaceStyle = SurfaceStyle.standard(),
    paddings: PaddingValues = style.contentPadding,
    contentPadding: PaddingValues = paddings,
    backgroundColor: Color = style.backgroundColor,
    content: @Composable () -> Unit,
) {
    AppTheme {
        Box(modifier = modifier.background(backgroundColor).padding(contentPadding)) {
            content()
        }
    }
}

/** A surface's background colour and content padding under one name (a screen's, a sheet's). */
data class SurfaceStyle(
    val backgroundColor: Color = AppColors.background,
    val contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    companion object {
        fun standard(): SurfaceStyle = SurfaceStyle()
    }
}
