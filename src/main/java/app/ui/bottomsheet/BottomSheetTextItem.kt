/*
 * Renders one selectable bottom-sheet row with an optional leading icon, a title above a
 * description, and a check mark when selected. Clicking anywhere in the padded row calls onClick
 * with the title text, so callers identify the chosen item by that string. The selected flag
 * drives three things at once: the background colour, the title weight and the check mark.
 */
package app.ui.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.AppTypography
import app.theme.Dimens
import app.theme.AppPalette.descriptionTextStyle

@Composable
fun BottomSheetTextWithIconAndDescription(
        text: String,
        description: String,
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int? = null,
        selected: Boolean = false,
        onClick: (String) -> Unit
) {
    // Modifier order matters here: background and clickable come before padding, so the colour and
    // the touch area both include the padding. Moving padding earlier would leave a margin that is
    // neither painted nor clickable.
    Box(
            contentAlignment = Alignment.CenterStart,
            modifier = modifier
                    .wrapContentHeight()
                    .background(if (selected) AppColors.primary else AppColors.secondary)
                    .clickable(onClick = { onClick(text) })
                    .padding(Dimens.itemSpacing)
                    .fillMaxWidth()
                    .testTag("BottomSheetTextWithIconAndDescription_ITEM_BOX")
    ) {
        Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
        ) {
            // With no icon, neither the image nor its spacer is emitted, so the text starts right
            // at the row's padding.
            if (iconRes != null) {
                Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                                .size(Dimens.imageSize)
                                .testTag("BottomSheetTextWithIconAndDescription_ITEM_IMAGE"),
                        alignment = Alignment.Center
                )
                // Padding on an empty Spacer applies on every side, so it takes twice
                // Dimens.imageSpacing in width.
                Spacer(modifier = Modifier.padding(Dimens.imageSpacing))
            }
            // weight(1f) gives the text column all the width left after the icon, spacers and
            // check mark. This pushes the check mark to the row's end and makes long text wrap
            // instead of crowding it out.
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f)
            ) {
                // The title copies the shared item style and changes only its weight, Black when
                // selected and Light otherwise.
                Text(
                        text = text,
                        modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .testTag("BottomSheetTextWithIconAndDescription_ITEM_TEXT"),
                        style = AppTypography.itemTitle.copy(
                                fontWeight = if (selected) FontWeight.Black else FontWeight.Light
                        )
                )
                Spacer(modifier = Modifier.height(Dimens.textSpacing))
                Text(
                        text = description,
                        modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .testTag("BottomSheetTextWithIconAndDescription_ITEM_TEXT"),
                        style = descriptionTextStyle
                )
            }
            // This gap is emitted even when no check mark follows, so the text column ends at the
            // same place whether or not the row is selected.
            Spacer(modifier = Modifier.width(Dimens.itemSpacing))
            if (selected) {
                Image(
                        painter = painterResource(AppPalette.checkIcon),
                        contentDescription = null,
                        modifier = Modifier.testTag("BottomSheetTextWithIconAndDescription_SELECTION_CHECKMARK")
                )
            }
        }
    }
}
