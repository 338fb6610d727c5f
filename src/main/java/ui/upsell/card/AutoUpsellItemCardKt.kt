/*
 * Renders one selectable upsell coverage option as a card. The card shows an optional icon picked
 * from the option's type, then a column holding the name and a switch side by side, the price, and
 * an optional description. The switch state is not kept here: the caller passes checked and
 * receives changes through onCheckedChange, so the switch moves only when the caller supplies a
 * new checked value. Each visible part carries a test tag for UI tests.
 */
package ui.upsell.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.AppPalette
import app.theme.Dimens
import controls.AppSwitch
import app.ui.card.AppCard
import formatting.format
import icons.VehicleIcons
import pl.jalralin.moje.network.model.auto.queryData.section.upsell.AutoUpsellCoverageOption
import window.WindowInfo

@Composable
fun ItemCardView(
    windowInfo: WindowInfo,
    item: AutoUpsellCoverageOption,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is hidden on compact windows.
            if (!windowInfo.isCompact) {
                // The checks run in order, so an option that matches more than one predicate gets
                // the first matching icon. An option that matches none falls back to the generic
                // coverage icon.
                val imageVectorRes = if (item.isAssistanceSuper()) {
                    VehicleIcons.assistanceSuper
                } else if (item.isAssistanceService()) {
                    VehicleIcons.assistanceService
                } else if (item.isAutoTires()) {
                    VehicleIcons.autoTires
                } else {
                    VehicleIcons.otherCoverage
                }
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and the title text carries the meaning.
                Image(
                    painter = painterResource(imageVectorRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = Dimens.spacingL, top = Dimens.spacingL, bottom = Dimens.spacingL
                        )
                        .size(height = Dimens.imageSize, width = Dimens.imageSize)
                        .testTag(tag = "AutoUpsellItemCardView_IMAGE"),
                )
            }
            // This start padding applies even when the image is hidden, so the text never sits
            // against the card's left edge.
            Column(
                modifier = Modifier.padding(start = Dimens.spacingL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The end padding on this row keeps the switch away from the card's right edge.
                Row(
                    modifier = Modifier.padding(end = Dimens.spacingL),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the title all the width the switch leaves free, so long
                    // names wrap instead of pushing the switch out. A null name shows as empty
                    // text.
                    Text(
                        text = item.name.orEmpty(),
                        modifier = Modifier
                            .weight(weight = 1f)
                            .padding(
                                top = Dimens.spacingL, end = Dimens.spacingS
                            )
                            .testTag(tag = "AutoUpsellItemCardView_TITLE_TEXT"),
                        style = AppPalette.titleStyle,
                    )
                    AppSwitch(
                        modifier = Modifier
                            .padding(top = Dimens.spacingS)
                            .testTag(tag = "AutoUpsellItemCardView_SWITCH"),
                        checked = checked,
                        onCheckedChange = onCheckedChange,
                    )
                }

                // The plus sign is put in front of whatever format returns for the price, marking
                // it as an added cost.
                Text(
                    text = "+${item.price.format()}",
                    modifier = Modifier
                        .padding(
                            top = Dimens.spacingM, bottom = Dimens.paddingEnd
                        )
                        .testTag(tag = "AutoUpsellItemCardView_PRICE_TEXT"),
                    style = AppPalette.priceStyle.copy(
                        fontSize = Dimens.priceFontSize
                    ),
                )

                // A null, empty or whitespace-only description skips both the text and its spacer,
                // so the card then ends at the price's bottom padding.
                if (!item.shortDescription.isNullOrBlank()) {
                    Text(
                        text = item.shortDescription.orEmpty(),
                        modifier = Modifier
                            .padding(end = Dimens.spacingL)
                            .testTag(tag = "AutoUpsellItemCardView_DESCRIPTION_TEXT"),
                        style = AppPalette.descriptionStyle,
                    )
                    // The spacer gives the bottom room the description lacks, since the
                    // description's padding sets only its end side.
                    Spacer(
                        modifier = Modifier.height(height = Dimens.spacingL)
                    )
                }
            }
        }
    }
}
