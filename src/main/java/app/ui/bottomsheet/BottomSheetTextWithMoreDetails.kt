/*
 * Draws a selectable bottom-sheet row with a title, an optional details line and a check mark when
 * selected. A tap on the row reports titleText through onClick. A tap on the details line goes to
 * onMoreDetailsClick instead. Nothing is remembered between recompositions.
 */
package app.ui.bottomsheet

import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import resources.ButtonDrawables

@Composable
fun BottomSheetTextWithMoreDetails(
    titleText: String,
    detailsText: String?,
    isSelected: Boolean = false,
    onClick: (String) -> Unit,
    onMoreDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val containerColor = if (isSelected) AppColors.secondaryColor else AppColors.whiteColor

    // Background and clickable are placed before padding, so the padding is tinted and tappable
    // too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = containerColor)
            .clickable { onClick(titleText) }
            .padding(Dimens.padding)
            .testTag("PzuBottomSheetTextWithMoreDetails_ROW_CONTAINER"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The column is only as wide as its longest text, which leaves the rest of the row for the
        // check mark.
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = titleText,
                style = AppPalette.primaryTextStyle,
                modifier = Modifier.testTag("PzuBottomSheetTextWithMoreDetails_TITLE_TEXT")
            )
            // A details string that is only whitespace is treated like null, and the spacer is
            // skipped with it. This check also smart-casts detailsText to a non-null String for
            // Text.
            if (!detailsText.isNullOrBlank()) {
                Spacer(Modifier.height(Dimens.detailsSpacing))
                // This inner clickable handles taps on the details text itself, so those taps do
                // not also reach the row's onClick.
                Text(
                    text = detailsText,
                    style = AppPalette.detailsStyle,
                    modifier = Modifier
                        .clickable { onMoreDetailsClick() }
                        .testTag("PzuBottomSheetTextWithMoreDetails_DETAILS_TEXT")
                )
            }
        }
        // weight(1f) stretches the image over the remaining row width, and CenterEnd draws the
        // check at the far edge.
        if (isSelected) {
            Image(
                painter = painterResource(ButtonDrawables.check),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .testTag("PzuBottomSheetTextWithMoreDetails_SELECTION_CHECKMARK"),
                alignment = Alignment.CenterEnd,
            )
        }
    }
}
