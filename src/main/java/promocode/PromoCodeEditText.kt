/*
 * Draws a card whose checkbox and tappable label toggle a promo-code option, and shows an animated
 * code field only while that option is checked. The caller owns all state through checked,
 * promoData and the two callbacks.
 */
package promocode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import app.ui.card.AppCard
import app.checkbox.AppCheckbox
import app.edittext.EditText
import app.edittext.EditTextViewData
import resources.StringResources
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import text.LocalizedText

@Composable
public fun PromoCodeCard(text: String, checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, promoData: EditTextViewData = EditTextViewData(), onPromoCodeInputChanged: (String, String) -> Unit) {
  AppCard(modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The new checkbox value is forwarded as is; with a null onCheckedChange, both the box and
      // the label do nothing.
      AppCheckbox(Modifier.testTag("PzuPromoCodeCard_CHECK_BOX"), checked) { changedInput ->
        if (onCheckedChange != null) onCheckedChange.invoke(changedInput)
      }
      val tmp3_style = AppPalette.body.copy(color = AppColors.successColor)
      // Using composed lets remember keep one interaction source across recompositions of this
      // label.
      Text(text, modifier = Modifier.composed {
          // Clickable label without a ripple indication
          val interactionSource = remember { MutableInteractionSource() }
          // The label sends the inverse of the current checked value, so checked=false sends true,
          // just like tapping the box.
          clickable(interactionSource = interactionSource, indication = null, enabled = true, onClick = {
            if (onCheckedChange != null) onCheckedChange.invoke(!checked)
          })
        }.padding(end = Dimens.padding).testTag("PzuPromoCodeCard_CHECK_BOX_LABEL"), style = tmp3_style)
    }
    // Nothing here clears promoData when the field hides, so any entered code stays with the
    // caller.
    AnimatedVisibility(checked) {
      EditText(modifier = Modifier.padding(start = Dimens.padding, end = Dimens.padding, bottom = Dimens.padding).testTag("PzuPromoCodeCard_EDIT_TEXT"), label = LocalizedText.UiTextRef(StringResources.promoCodeLabel), viewData = promoData, onValueChange = onPromoCodeInputChanged)
    }
  }
}
