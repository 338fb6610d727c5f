package app.ui.text

import androidx.compose.ui.text.TextStyle
import app.theme.AppTypography

/** The text style of small labels, such as a segmented button's options. */
fun labelTextStyle(): TextStyle = AppTypography.label
