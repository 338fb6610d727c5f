/*
 * Draws one selectable option card with an optional icon, a title, an optional description and a
 * trailing arrow. PzuFastClickCard chooses border and fill colors from isOptionSelected, wraps the
 * content in the app card and makes the inner row clickable, so a tap passes the card's viewData
 * to onOptionSelected. It keeps no selection state, so the caller must pass the updated
 * isOptionSelected back in for the highlight to change. ImageAndTextsView lays out the left side
 * and picks the title style by whether a description is present.
 */
package Tm

import window.WindowInfo
import resources.ButtonDrawables
import app.ui.card.AppCard as PzuCard
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import text.TextBlock
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens

@Composable
private fun ImageAndTextsView(
    windowInfo: WindowInfo,
    viewData: PzuFastClickCardViewData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is shown only outside compact windows
        if (viewData.iconRes != null && !windowInfo.isCompact) {
            Image(
                modifier = Modifier
                    .padding(start = Dimens.horizontalPadding)
                    .width(Dimens.iconBoxSize)
                    .testTag("PzuFastClickCard_ICON_IMAGE"),
                painter = painterResource(id = viewData.iconRes),
                contentDescription = null,
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or whitespace-only description counts as absent, so for " " neither the
            // spacer nor the description is drawn and the title uses body style.
            val hasDescription = !viewData.description.isNullOrBlank()
            Text(
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding)
                    .testTag("PzuFastClickCard_TITLE_TEXT"),
                text = viewData.title,
                style = if (hasDescription) {
                    // With a description the title becomes a bold heading; without one it falls
                    // back to plain body style.
                    AppPalette.titleStyle().copy(
                        color = AppColors.textColor,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    AppPalette.bodyStyle().copy(color = AppColors.textColor)
                }
            )

            if (hasDescription) {
                Spacer(modifier = Modifier.height(Dimens.spacer))
                // The property is read into a local so the compiler can smart-cast it to non-null;
                // once hasDescription is true this check always passes.
                val description = viewData.description
                if (description != null) {
                    TextBlock(
                        modifier = Modifier
                            .padding(horizontal = Dimens.horizontalPadding)
                            .testTag("PzuFastClickCard_DESCRIPTION_TEXT"),
                        text = description,
                        style = AppPalette.descriptionStyle().copy(lineHeight = Dimens.lineHeight)
                    )
                }
            }
        }
    }
}

/**
 * Stateless: selection is decided by the caller, and a tap only reports this card's viewData
 * through the callback.
 */
@Composable
fun PzuFastClickCard(
    windowInfo: WindowInfo,
    viewData: PzuFastClickCardViewData,
    isOptionSelected: Boolean,
    onOptionSelected: (PzuFastClickCardViewData) -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected card gets a primary-colored border and secondary fill, while an unselected one
    // passes a null border and a white fill.
    val strokeColor = if (isOptionSelected) AppColors.primaryColor else null
    val containerColor = if (isOptionSelected) {
        AppColors.secondaryColor
    } else {
        AppColors.whiteColor
    }
    PzuCard(
        modifier = modifier
            .padding(
                start = Dimens.horizontalPadding,
                end = Dimens.horizontalPadding,
                bottom = Dimens.horizontalPadding
            ),
        backgroundColor = containerColor,
        borderColor = strokeColor,
        padding = Dimens.elevation
    ) {
        // The click handler is applied before the padding, so the vertical padding is part of the
        // tap area; background repeats containerColor so the row matches the card fill.
        Row(
            modifier = Modifier
                .clickable { onOptionSelected(viewData) }
                .background(containerColor)
                .padding(vertical = Dimens.verticalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the icon and texts all the width the fixed-size arrow does not use,
            // keeping the arrow at the end.
            ImageAndTextsView(windowInfo, viewData, modifier = Modifier.weight(1f))
            Image(
                modifier = Modifier
                    .padding(end = Dimens.horizontalPadding)
                    .size(Dimens.arrowSize)
                    .testTag("PzuFastClickCard_ARROW_IMAGE"),
                painter = painterResource(id = ButtonDrawables.arrowRight),
                contentDescription = null,
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Fit
            )
        }
    }
}
