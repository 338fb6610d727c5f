/*
 * Every style comes from one private helper with a fixed font family and the primary text colour.
 * Variants copy a style with another colour or decoration, and many names are aliases of the same
 * object.
 */
package app.theme

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** The text styles of Compose screens, by role. */
object AppTypography {
    val regularFontFamily: FontFamily = FontFamily.SansSerif

    /**
     * Line height defaults to size plus 6, so style(14) gets 20 sp and style(24) gets 30 sp.
     */
    private fun style(size: Int, weight: FontWeight = FontWeight.Normal, lineHeight: Int = size + 6) = TextStyle(
        fontFamily = regularFontFamily,
        fontWeight = weight,
        fontSize = size.sp,
        lineHeight = lineHeight.sp,
        color = AppColors.textPrimary,
    )

    val body = style(14)
    val bodyText = body
    val bodyStyle = body
    val description = body.copy(color = AppColors.textSecondary)
    val caption = style(12).copy(color = AppColors.textSecondary)
    /**
     * Made fresh from style(14), so it matches body in size but is a separate object.
     */
    val hint = style(14).copy(color = AppColors.placeholderColor)
    val label = style(12)
    val input = style(16)
    val inputText = input
    val plate = style(16, FontWeight.Bold)
    val country = style(10, FontWeight.Bold)
    val error = style(12).copy(color = AppColors.errorColor)
    val validation = error
    val itemTitle = style(16, FontWeight.Bold)
    val cardTitle = itemTitle
    val title = style(20, FontWeight.Bold)
    val titleStyle = title
    val subtitleStyle = style(16)
    val sectionTitle = style(18, FontWeight.Bold)
    val header = sectionTitle
    val headline = style(24, FontWeight.Bold)
    val headlineRegular = style(24)
    val headline5 = headline
    val h6 = sectionTitle
    val buttonText = style(16, FontWeight.Bold)
    val buttonLabel = buttonText
    val linkStyle = body.copy(color = AppColors.primaryColor, textDecoration = TextDecoration.Underline)
    /**
     * Set by hand to body's family, size and colour, so it does not follow changes to style or
     * body.
     */
    val baseSpanStyle = SpanStyle(fontFamily = regularFontFamily, fontSize = 14.sp, color = AppColors.textPrimary)

    fun body(): TextStyle = body
}
