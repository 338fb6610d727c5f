/*
 * Shows one co-owner as a card, with personal data on the left and a column of action buttons on
 * the right. The address fields, any of which may be null, are turned into two display lines by
 * AddressFormatter before being shown. The buttons hand the co-owner's id back through the
 * caller's callbacks, so the caller decides what edit and removal do, and the card keeps no state
 * of its own. On compact windows the buttons show icons only.
 */
package buyoffer.ownersdata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import pl.jalralin.moje.core.model.address.BasicAddressV2
import window.WindowInfo
import resources.ButtonDrawables
import resources.StringResources
import ui.button.IconWithTextButton
import app.ui.card.AppCard as PzuCard
import app.theme.Dimens
import app.theme.AppColors
import app.util5.AddressFormatter

/**
 * coOwnerId is never displayed; it is only passed to onEditCoOwnerClick or onRemoveCoOwnerClick
 * when a button is pressed. The caller's modifier goes on the outer card, not on the inner row.
 */
@Composable
fun OwnersDataCoOwnerCard(
    windowInfo: WindowInfo,
    firstName: String?,
    lastName: String?,
    birthDate: String?,
    address: BasicAddressV2?,
    coOwnerId: Int,
    showRemoveButton: Boolean,
    onEditCoOwnerClick: (Int) -> Unit,
    onRemoveCoOwnerClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    PzuCard(modifier = modifier) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, which gives the button
        // column's fillMaxHeight a finite height and lets its centred arrangement line the buttons
        // up with the middle of the personal data.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Each field is read through a safe call, so a null address sends all-null arguments
            // to the formatter. Its result is destructured into the first and second display
            // lines.
            val (addressLine, localityLine) = AddressFormatter.formatAddress(
                address?.street,
                address?.buildingNumber,
                address?.flatNumber,
                address?.postalCode,
                address?.postOffice,
                address?.city
            )

            // weight(1f) gives the text all the width the buttons do not take, so the buttons keep
            // their natural width at the right edge.
            PersonalDataView(
                modifier = Modifier
                    .weight(1f)
                    .padding(Dimens.cardPadding)
                    .testTag("OwnersDataCoOwnerCard_PERSONAL_DATA_VIEW"),
                firstName = firstName,
                lastName = lastName,
                pesel = birthDate,
                addressLine1 = addressLine,
                addressLine2 = localityLine
            )

            CoOwnerButtonsView(
                windowInfo = windowInfo,
                coOwnerId = coOwnerId,
                showRemoveButton = showRemoveButton,
                onEditClick = onEditCoOwnerClick,
                onRemoveClick = onRemoveCoOwnerClick
            )
        }
    }
}

/**
 * Each click lambda captures coOwnerId, which turns the id-taking callbacks into plain click
 * handlers.
 */
@Composable
private fun CoOwnerButtonsView(
    windowInfo: WindowInfo,
    coOwnerId: Int,
    showRemoveButton: Boolean,
    onEditClick: (Int) -> Unit,
    onRemoveClick: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The edit button is always present. Passing null text on compact windows leaves only the
        // icon.
        IconWithTextButton(
            icon = ButtonDrawables.EDIT_ICON,
            text = if (windowInfo.isCompact) null else stringResource(id = StringResources.EDIT),
            onClick = { onEditClick(coOwnerId) },
            modifier = Modifier.testTag("OwnersDataCoOwnerCard_EDIT_BUTTON")
        )

        // When the flag is false, only the edit button is shown, and it stays vertically centred.
        if (showRemoveButton) {
            IconWithTextButton(
                icon = ButtonDrawables.REMOVE_ICON,
                text = if (windowInfo.isCompact) null else stringResource(id = StringResources.REMOVE),
                onClick = { onRemoveClick(coOwnerId) },
                modifier = Modifier.testTag("OwnersDataCoOwnerCard_REMOVE_BUTTON")
                    // the button's white icon and label stand on the remove colour (the card is white)
                    .background(AppColors.errorColor, CircleShape),
                iconTint = AppColors.onPrimaryColor,
                textColor = AppColors.onPrimaryColor
            )
        }
    }
}
