/*
 * Holds the five colors for a context menu, enabled and disabled.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color
)
