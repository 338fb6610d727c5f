/*
 * Draws the cession input as an EditText with a hint and a trailing button, using the view data
 * and click handler given at construction. BuyOfferCessionCard creates one inside its
 * AnimatedVisibility block and calls renderContent there.
 */
package app.buyoffer.cession

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.edittext.EditText
import app.edittext.EditTextViewData
import resources.ButtonDrawables
import resources.StringResources
import text.LocalizedText
import app.theme.Dimens

internal class CessionInputContent(
    private val inputViewData: EditTextViewData,
    private val onInputClick: () -> Unit,
) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        EditText(
            modifier = Modifier
                .padding(start = Dimens.getPadding(), bottom = Dimens.getPadding(), end = Dimens.getPadding())
                .testTag("BuyOfferCessionCard_INPUT"),
            placeHolderTextModel = LocalizedText.UiTextRef(StringResources.BUY_OFFER_CESSION_CARD_INPUT_HINT),
            buttonDrawable = ButtonDrawables.INPUT_BUTTON_ICON,
            editTextViewData = inputViewData,
            onButtonClick = onInputClick
        )
    }
}
