package app.typography

import androidx.compose.ui.text.TextStyle
import app.theme.AppTypography

/** The heading styles by size, as the summary card takes them for its title and price. */
class HeadingTextStyles(val large: TextStyle, val medium: TextStyle)

fun headingTextStyles() = HeadingTextStyles(AppTypography.headline, AppTypography.sectionTitle)
