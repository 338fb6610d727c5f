/*
 * Gives views colours, a drawable id and text styles under the names they use. Each entry is read
 * from AppColors or AppTypography when this object first initializes, and actionText is the only
 * style built here. Several names share one style, and the functions return existing properties.
 * Changing an entry here affects only readers of that name, while changing its source affects
 * every alias.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import pl.jalralin.moje.R

/** The colours and text styles that views read by their use on screen. */
object AppPalette {
    val typography = AppTypography

    val primary = AppColors.primaryColor
    val textPrimary = AppColors.textPrimary
    val hint = AppColors.placeholderColor
    val error = AppColors.errorColor
    val inputErrorColor = AppColors.errorColor
    val divider = AppColors.border
    val disabled = AppColors.disabled
    /**
     * A drawable resource id, an Int, not a colour.
     */
    val checkIcon = R.drawable.ui_check
    val iconTextColor = AppColors.textPrimary

    val body = AppTypography.body
    val bodyStyle = AppTypography.body
    val bodyText = AppTypography.body
    val bodyTextStyle = AppTypography.body
    val baseTextStyle = AppTypography.body
    val primaryTextStyle = AppTypography.body
    val checkBoxTextStyle = AppTypography.body
    val captionText = AppTypography.caption
    val footerTextStyle = AppTypography.caption
    val detailsStyle = AppTypography.description
    val descriptionTextStyle = AppTypography.description
    val descriptionStyle = AppTypography.description
    val labelStyle = AppTypography.label
    /**
     * Body text in the primary colour and bold. copy makes a new TextStyle, so body itself stays
     * unchanged.
     */
    val actionText = AppTypography.body.copy(color = AppColors.primaryColor, fontWeight = FontWeight.Bold)
    val priceStyle = AppTypography.headline
    val titleStyle = AppTypography.title
    val titleTextStyle = AppTypography.title
    val headerTextStyle = AppTypography.header
    val baseHeaderTextStyle = AppTypography.header
    val sectionHeaderTextStyle = AppTypography.sectionTitle

    fun bodyStyle(): TextStyle = bodyStyle
    fun bodyTextStyle(): TextStyle = bodyTextStyle
    fun baseTextStyle(): TextStyle = baseTextStyle
    fun defaultTextStyle(): TextStyle = bodyStyle
    fun titleStyle(): TextStyle = titleStyle
    fun headerTextStyle(): TextStyle = headerTextStyle
    fun headerStyle(): TextStyle = headerTextStyle
    fun descriptionStyle(): TextStyle = descriptionStyle
    /**
     * Values use the item-title style, 16 sp bold, not the body style.
     */
    fun valueTextStyle(): TextStyle = AppTypography.itemTitle
    fun buttonTextStyle(): TextStyle = AppTypography.buttonText
    /**
     * Returns a colour, not a style: AppColors.textSecondary.
     */
    fun labelColor(): Color = AppColors.textSecondary
}
