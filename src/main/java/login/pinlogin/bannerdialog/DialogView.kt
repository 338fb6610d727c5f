/*
 * Shows a vertically scrollable column, centred horizontally, with a full-width banner image
 * followed by a primary action button and a secondary close button. The caller supplies both click
 * handlers, and each defaults to a no-op, so the view renders even when nothing is wired up. The
 * same windowInfo is passed unchanged to both buttons.
 */
package login.pinlogin.bannerdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.Dimens
import window.WindowInfo
import text.LocalizedText
import button.AppButton
import button.AppButtonPrimary
import button.ButtonSize
import button.ButtonStyle
import button.NextButtonState
import scrollbar.scrollbar
import login.R
import app.resources.R as CommonR

@Composable
fun DialogView(
    windowInfo: WindowInfo,
    onDefaultAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // Padding comes first in the chain, so it insets the scrolling area from outside. The
    // scrollbar and verticalScroll share one scrollState, so the drawn scrollbar follows the same
    // position the column scrolls to.
    val modifier = Modifier.padding(
        horizontal = Dimens.largePadding,
        vertical = Dimens.smallPadding
    ).scrollbar(scrollState, color = AppColors.scrollbar).verticalScroll(scrollState)

    // Top arrangement keeps the image and buttons packed at the top when the content is shorter
    // than the available height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.pin_login_banner),
            contentDescription = stringResource(CommonR.string.image_description),
            modifier = Modifier.fillMaxWidth(),
        )
        // The image-to-button gap uses the general spacing dimension, while the gap between the
        // two buttons uses the separate button spacing.
        Spacer(modifier = Modifier.height(Dimens.spacing))
        AppButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier.fillMaxWidth(),
            label = LocalizedText.Resource(R.string.pin_login_banner_action),
            onClickAction = onDefaultAction,
        )
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        // The secondary button's label comes from the shared CommonR close string, while the
        // primary label and the image come from this module's R.
        AppButton(
            windowInfo = windowInfo,
            modifier = Modifier.fillMaxWidth(),
            state = NextButtonState(),
            label = LocalizedText.Resource(CommonR.string.close),
            size = ButtonSize.NORMAL,
            type = ButtonStyle.SECONDARY,
            onClickAction = onSecondaryAction,
        )
    }
}
