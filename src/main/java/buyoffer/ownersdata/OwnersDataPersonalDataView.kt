/*
 * Shows an owner's personal data in one top-aligned column: the name in bold, the PESEL, then two
 * address lines. Each item is drawn only when its value passes its own check. Every shown item
 * except the second address line adds a small spacer after itself, so hidden items leave no gap of
 * their own.
 */
package buyoffer.ownersdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import app.theme.AppPalette
import app.theme.Dimens

@Composable
fun PersonalDataView(
    firstName: String?,
    lastName: String?,
    pesel: String?,
    addressLine1: String?,
    addressLine2: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name needs both parts non-blank. A first name with a null or blank last name shows
        // nothing, not a lone first name.
        if (firstName != null && !firstName.isBlank() && !lastName.isNullOrBlank()) {
            Text(
                text = "$firstName $lastName",
                style = AppPalette.bodyStyle.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.testTag("OwnersDataPersonalDataViewTestTags_NAME_TEXT")
            )

            Spacer(
                Modifier.height(Dimens.spacingSmall)
            )
        }

        // PESEL is checked only for null, so a blank value still renders an empty text followed by
        // its spacer.
        if (pesel != null) {
            Text(
                text = pesel,
                style = AppPalette.bodyStyle,
                modifier = Modifier.testTag("OwnersDataPersonalDataViewTestTags_PESEL_TEXT")
            )

            Spacer(
                Modifier.height(Dimens.spacingSmall)
            )
        }

        // The address lines are checked independently: a blank first line with a non-blank second
        // line shows only the second.
        if (!addressLine1.isNullOrBlank()) {
            Text(
                text = addressLine1,
                style = AppPalette.bodyStyle,
                modifier = Modifier.testTag("OwnersDataPersonalDataViewTestTags_ADDRESS_FIRST_LINE_TEXT")
            )

            Spacer(
                Modifier.height(Dimens.spacingSmall)
            )
        }
        // No spacer follows this line, so when it shows, the column ends right at its text.
        if (!addressLine2.isNullOrBlank()) {
            Text(
                text = addressLine2,
                style = AppPalette.bodyStyle,
                modifier = Modifier.testTag("OwnersDataPersonalDataViewTestTags_ADDRESS_SECOND_LINE_TEXT")
            )
        }
    }
}
