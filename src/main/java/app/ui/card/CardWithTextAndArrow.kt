/*
 * Draws a clickable card row with a title that fills the available width and a medium arrow image
 * pinned at its end, passing onClick to AppClickableCard. Test tags on the title and the arrow let
 * UI tests find each part.
 */
package app.ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import resources.ButtonDrawables
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens

@Composable
fun CardWithTextAndArrow(modifier: Modifier = Modifier, title: String? = null, onClick: () -> Unit = {}) {
    AppClickableCard(
        modifier = modifier,
        onClickAction = onClick,
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = Dimens.spacing,
                    top = Dimens.spacing,
                    end = Dimens.iconSize,
                    bottom = Dimens.spacing,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null title shows as an empty string through orEmpty. weight(1f) gives the text all
            // the width left after the spacer and the arrow, so a long title wraps instead of
            // pushing the arrow off the card.
            Text(
                text = title.orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .testTag("CardWithTextAndArrow_TITLE_TEXT"),
                style = AppPalette.bodyTextStyle.copy(
                    color = AppColors.toolbar,
                )
            )
            Spacer(modifier = Modifier.width(Dimens.spacing))
            // contentDescription is null, so accessibility services treat the arrow as decoration
            // and skip it.
            Image(
                painter = painterResource(id = ButtonDrawables.arrow_medium),
                contentDescription = null,
                modifier = Modifier.testTag("CardWithTextAndArrow_ARROW_IMAGE"),
            )
        }
    }
}
