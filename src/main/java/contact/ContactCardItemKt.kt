/*
 * Renders a tappable contact card: an icon column beside a text column, inside AppCard, where the
 * whole row sends taps to onClick. A small spacer pushes the icon down. The description line shows
 * only when a non-empty description is passed. Test tags on the icon and both texts let UI tests
 * find them.
 */
package contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.ui.card.AppCard
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens

/**
 * The expression body returns AppCard's result directly, and modifier goes to the card rather than
 * the inner row, so callers size or place the whole card.
 */
@Composable
fun ContactCardItem(
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    description: String = "",
) = AppCard(modifier) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = Dimens.horizontalPadding(), vertical = Dimens.verticalPadding())
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            Spacer(modifier = Modifier.size(Dimens.smallSpacing()))
            // A null contentDescription marks the icon as decorative for accessibility services,
            // leaving the text to describe the card.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.iconSize())
                    .testTag("contact_card_item_icon"),
                tint = AppColors.primaryColor,
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            Text(
                text = text,
                style = AppPalette.titleStyle(),
                modifier = Modifier
                    .padding(start = Dimens.horizontalPadding())
                    .testTag("contact_card_item_text"),
            )
            // With the default empty description this second text is not composed at all, so no
            // empty line with top padding is left behind.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    style = AppPalette.bodyStyle().copy(
                        color = AppColors.surfaceColor,
                    ),
                    modifier = Modifier
                        .padding(start = Dimens.horizontalPadding(), top = Dimens.smallSpacing())
                        .testTag("contact_card_item_description_text"),
                )
            }
        }
    }
}
