/*
 * Renders a field's round info button from a Visibility value and an enabled flag. The enabled
 * flag sets both the circle's colour and whether taps reach onClick. The test tag lets UI tests
 * find the button.
 */
package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.Visibility
import app.theme.AppPalette
import app.theme.Dimens

/**
 * The info button beside a field: drawn when [icon] is Visible, its space kept when Invisible.
 */
@Composable
fun ActionButton(icon: Visibility, enabled: Boolean, onClick: () -> Unit) {
    // Gone returns before any layout is emitted, so the button takes no space at all, unlike
    // Invisible.
    if (icon == Visibility.Gone) return
    // The outer box holds the icon's size for both Visible and Invisible, so fields beside it
    // don't shift when the button hides.
    Box(modifier = Modifier.size(Dimens.iconSize)) {
        if (icon == Visibility.Visible) {
            // When disabled, the fill switches to the disabled colour and the clickable itself is
            // turned off, so onClick can't fire.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .background(if (enabled) AppPalette.primary else AppPalette.disabled, CircleShape)
                    .clickable(enabled = enabled, onClick = onClick)
                    .testTag("EditText_ACTION_BUTTON"),
            ) {
                Text(text = "i", color = Color.White)
            }
        }
    }
}
