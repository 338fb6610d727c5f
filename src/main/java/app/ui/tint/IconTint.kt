package app.ui.tint

import app.theme.AppColors

/** Tints of a toggling icon: the brand colour when it is checked, grey when it is not. */
object IconTint {
    val checked = AppColors.primary
    val unchecked = AppColors.disabled
}
