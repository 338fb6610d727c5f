/*
 * Wraps content in MaterialTheme with a light colour scheme built from the app's colours and the
 * default typography, changing only bodyMedium to the app's body style.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.AppTypography

/** Material 3 theme in the app's colours, with its body text style. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Colour roles not set here, such as onSecondary, keep lightColorScheme's defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = AppColors.primaryColor,
            onPrimary = AppColors.onPrimaryColor,
            secondary = AppColors.secondaryColor,
            background = AppColors.background,
            surface = AppColors.surface,
            onSurface = AppColors.onSurface,
            error = AppColors.errorColor,
        ),
        typography = MaterialTheme.typography.copy(bodyMedium = AppTypography.body),
        content = content,
    )
}
