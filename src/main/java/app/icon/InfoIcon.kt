package app.icon

import androidx.compose.ui.graphics.Color
import app.ui.tint.IconTint

/** The info icon that a checkbox row ends with, by its tint. */
enum class InfoIcon(val tint: Color) {
    Default(IconTint.checked),
}
