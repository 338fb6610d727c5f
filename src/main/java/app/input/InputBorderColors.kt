package app.input

import app.theme.AppColors

/** A text input's border: red on a validation error, the brand colour while focused, grey otherwise. */
object InputBorderColors {
    val error = AppColors.errorColor
    val focused = AppColors.primary
    val unfocused = AppColors.border
}
