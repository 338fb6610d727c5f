/*
 * Renders a card whose checkbox toggles a cession option and, while it is checked, animates in an
 * input field below it. The checked state is held by the caller: the card only reports changes
 * through onCheckedChange and redraws from the checked argument.
 */
package app.buyoffer.cession

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.edittext.EditTextViewData
import resources.StringResources
import app.ui.card.AppCard

@Composable
fun BuyOfferCessionCard(
    checked: Boolean,
    inputViewData: EditTextViewData,
    onInputClick: () -> Unit,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier) {
        CheckBoxWithTextAndInfoIcon(
            text = stringResource(StringResources.BUY_OFFER_CESSION_CARD_TITLE),
            checked = checked,
            onCheckedChange = { onCheckedChange?.invoke(it) },
            modifier = Modifier.testTag("BuyOfferCessionCard_CHECK_BOX"),
            infoText = stringResource(StringResources.BUY_OFFER_CESSION_CARD_INFO),
            enabled = enabled
        )
        // The input is only shown while the checkbox is checked
        AnimatedVisibility(visible = checked) {
            CessionInputContent(inputViewData, onInputClick).renderContent(this)
        }
    }
}
