package app.ui.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.tint.IconTint

/** The info icon at the end of a question, in [iconTint], that reports its taps. */
@Composable
fun ClickableIcon(modifier: Modifier = Modifier, iconTint: Color = IconTint.checked, enabled: Boolean = true, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(Icons.Outlined.Info, contentDescription = null, tint = iconTint)
    }
}
