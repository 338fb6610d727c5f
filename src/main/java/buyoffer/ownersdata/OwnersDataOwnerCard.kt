/*
 * Renders an owner's summary card with three parts. First, a row holds the personal data and basic
 * address beside an edit button. Below it, a checkbox says whether the correspondence address is
 * the same. When it isn't, the correspondence address follows. Both addresses pass through
 * AddressFormatter.formatAddress, which returns two lines that are destructured here. The
 * composable holds no state: the checkbox value and both callbacks come from the caller, so a tick
 * takes effect only once the caller passes a new secondaryAddressSame back in.
 */
package buyoffer.ownersdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.theme.AppPalette
import app.theme.Dimens
import ui.button.IconWithTextButton
import app.ui.card.AppCard as PzuCard
import app.util5.AddressFormatter
import window.WindowInfo
import pl.jalralin.moje.core.model.address.BasicAddressV2
import resources.StringResources
import resources.ButtonDrawables

/**
 * Every address field is read with a safe call, so a null basicAddress or correspondenceAddress
 * still reaches the formatter as six nulls instead of failing here.
 */
@Composable
fun OwnersDataOwnerCard(
    windowInfo: WindowInfo,
    firstName: String?,
    lastName: String?,
    pesel: String?,
    basicAddress: BasicAddressV2?,
    correspondenceAddress: BasicAddressV2?,
    secondaryAddressCheckBoxText: String,
    secondaryAddressSame: Boolean,
    onSecondaryAddressTheSameCheckedChange: (Boolean) -> Unit,
    onEditOwnerClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PzuCard(
        modifier = modifier
    ) {
        // The correspondence address is formatted at card level, outside the row, because its two
        // lines drive both the visibility test and the rendering at the bottom of the card.
        val (correspondenceFirstLine: String, correspondenceSecondLine: String) =
            AddressFormatter.formatAddress(
                correspondenceAddress?.street,
                correspondenceAddress?.buildingNumber,
                correspondenceAddress?.flatNumber,
                correspondenceAddress?.postalCode,
                correspondenceAddress?.postOffice,
                correspondenceAddress?.city
            )

        Row(
            modifier = Modifier.padding(start = Dimens.spacingLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The basic address is formatted inside the row, and its two lines go to
            // PersonalDataView, which drops either line when it is null or blank.
            val (basicFirstLine: String?, basicSecondLine: String?) =
                AddressFormatter.formatAddress(
                    basicAddress?.street,
                    basicAddress?.buildingNumber,
                    basicAddress?.flatNumber,
                    basicAddress?.postalCode,
                    basicAddress?.postOffice,
                    basicAddress?.city
                )

            // weight(1f) gives the data column all the width the edit button leaves over, which
            // keeps the button at the row's trailing end.
            PersonalDataView(
                firstName = firstName,
                lastName = lastName,
                pesel = pesel,
                addressLine1 = basicFirstLine,
                addressLine2 = basicSecondLine,
                modifier = Modifier.weight(1f)
                    .padding(top = Dimens.spacingLarge)
                    .testTag("OwnersDataOwnerCard_PERSONAL_DATA_VIEW")
            )

            // In a compact window the text is null, so only the edit icon shows; wider windows add
            // the localized label next to it.
            IconWithTextButton(
                icon = ButtonDrawables.editIcon,
                text = if (windowInfo.isCompact) null else stringResource(StringResources.editOwnerButtonText),
                onClick = onEditOwnerClick,
                modifier = Modifier.testTag("OwnersDataOwnerCard_EDIT_BUTTON")
            )
        }

        // The checkbox reflects secondaryAddressSame and hands each toggle straight to the
        // caller's callback without changing anything locally.
        CheckBoxWithTextAndInfoIcon(
            text = secondaryAddressCheckBoxText,
            checked = secondaryAddressSame,
            onCheckedChange = onSecondaryAddressTheSameCheckedChange,
            modifier = Modifier.testTag("OwnersDataOwnerCard_ADDRESS_THE_SAME_CHECK_BOX"),
            textStyle = AppPalette.bodyStyle
        )

        // The correspondence block appears only when the box is unticked and both formatted lines
        // are non-blank. For example, an unticked box with a blank first line hides the whole
        // block, label included.
        if (!secondaryAddressSame
            && !correspondenceFirstLine.isBlank()
            && !correspondenceSecondLine.isBlank()
        ) {
            renderCorrespondenceAddress(
                firstLine = correspondenceFirstLine,
                secondLine = correspondenceSecondLine,
                modifier = Modifier.padding(horizontal = Dimens.spacingLarge)
                    .testTag("OwnersDataOwnerCard_SECONDARY_ADDRESS_VIEW")
            )
        }
    }
}

/**
 * Draws the correspondence label, a small gap, then each non-blank line, and ends with a large
 * spacer. Its only caller has already checked both lines, so both render there.
 */
@Composable
private fun renderCorrespondenceAddress(
    firstLine: String?,
    secondLine: String?,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResources.correspondenceAddressLabel),
            style = AppPalette.labelStyle.copy(fontSize = Dimens.labelFontSize),
            modifier = Modifier.testTag("OwnersDataOwnerCard_SECONDARY_ADDRESS_LABEL")
        )

        Spacer(
            Modifier.height(Dimens.spacingSmall)
        )

        if (!firstLine.isNullOrBlank()) {
            Text(
                text = firstLine,
                style = AppPalette.bodyStyle,
                modifier = Modifier.testTag("OwnersDataOwnerCard_SECONDARY_ADDRESS_FIRST_LINE_TEXT")
            )

            Spacer(
                Modifier.height(Dimens.spacingSmall)
            )
        }
        if (!secondLine.isNullOrBlank()) {
            Text(
                text = secondLine,
                style = AppPalette.bodyStyle,
                modifier = Modifier.testTag("OwnersDataOwnerCard_SECONDARY_ADDRESS_SECOND_LINE_TEXT")
            )
        }
    }

    // This spacer sits outside the Column, in the card's content, so the large gap follows the
    // address block and is added only when the block is drawn.
    Spacer(
        Modifier.height(Dimens.spacingLarge)
    )
}
