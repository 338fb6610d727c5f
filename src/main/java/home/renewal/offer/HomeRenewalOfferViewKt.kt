/*
 * Shows a scrollable, horizontally centred column with a decorative illustration, a centred title
 * and a full-width primary button that hands its click to the caller's onClick, which does nothing
 * by default. One scroll state drives both the scrollbar and the scrolling itself. The window
 * height limits the image size, and the window info is also passed to the button.
 */
package home.renewal.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.ButtonStatus
import button.NextButtonState
import resources.DrawableRes
import button.ButtonPrimary
import scrollbar.verticalScrollbar
import resources.StringResources
import app.theme.AppColors
import theme.AppDimens
import app.theme.AppTypography
import text.LocalizedText
import window.WindowInfo

/**
 * View of the Home renewal offer screen
 */

@Composable
internal fun HomeRenewalOfferView(
    windowInfo: WindowInfo,
    onClick: () -> Unit = {}
) {
    // The scroll state is remembered across recompositions and shared by verticalScrollbar and
    // verticalScroll, so the bar follows the real scroll offset.
    val scrollState = rememberScrollState()

    // Background and fillMaxSize come before padding, so the background covers the padded edge.
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState)
            .padding(AppDimens.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        val backgroundResource = painterResource(DrawableRes.homeRenewalOffer)

        // A null contentDescription marks the image as decorative for accessibility services.
        // requiredWidthIn enforces the width cap even against the parent's constraints.
        Image(
            painter = backgroundResource,
            contentDescription = null,
            modifier = Modifier
                // the image takes at most half of the screen height
                .heightIn(max = windowInfo.screenHeight / 2)
                .requiredWidthIn(max = AppDimens.imageMaxWidth)
                .testTag("HomeRenewalOfferView_IMAGE"),
        )

        // The same AppDimens.spacing gap separates image from title and title from button.
        Spacer(Modifier.height(AppDimens.spacing))

        Text(
            modifier = Modifier.testTag("HomeRenewalOfferView_TITLE_TEXT"),
            text = stringResource(StringResources.homeRenewalOfferTitle),
            style = AppTypography.h6.copy(
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(AppDimens.spacing))

        // The state is built with ButtonStatus.ENABLED on every composition, so the button is
        // always clickable. The label is a resource reference for LocalizedText to resolve, not a
        // resolved string.
        ButtonPrimary(
            windowInfo = windowInfo,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("HomeRenewalOfferView_PRIMARY_BUTTON"),
            state = NextButtonState(status = ButtonStatus.ENABLED),
            text = LocalizedText.UiTextRef(StringResources.homeRenewalOfferButton),
            onClick = onClick
        )

    }
}
