/*
 * Shows a full-screen error page: a randomly chosen illustration, an optional title, description
 * and button, all in a centred column that scrolls vertically. Every text part comes from
 * ErrorViewData and is left out when its value is null, while the image and both spacers are
 * always shown. Link taps in the texts go to IntentHelper.dialPhone, and a button tap calls the
 * caller's onClick.
 */
package ui.errorview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import button.ButtonPrimary
import app.intent.IntentHelper
import scrollbar.verticalScrollbar
import text.TextBlock
import app.theme.AppPalette
import app.theme.Dimens
import app.theme.AppTypography
import app.util6.StableWrapper
import org.koin.compose.koinInject
import window.WindowInfo

/**
 * IntentHelper is injected through Koin unless the caller passes one. The onClick default does
 * nothing, so the button has no effect unless the caller supplies a handler.
 */
@Composable
fun ErrorFullScreen(
    windowInfo: WindowInfo,
    modifier: Modifier = Modifier,
    promoData: ErrorViewData = ErrorViewData(),
    intentHelper: IntentHelper = koinInject(),
    onClick: () -> Unit = {}
) {
    val pageList = listOf(
        R.drawable.error_illustration_1,
        R.drawable.error_illustration_2,
        R.drawable.error_illustration_3,
        R.drawable.error_illustration_4,
        R.drawable.error_illustration_5
    )
    // One illustration is picked at random and kept across recreation
    val imageState = rememberSaveable {
        // All five choices are listed above, so random() always has an item to pick.
        mutableIntStateOf(pageList.random())
    }
    // The current context is wrapped here and read through value only inside the link handlers.
    val context = StableWrapper(LocalContext.current)
    // The same ScrollState drives both the scrollbar and the scrolling, so the scrollbar follows
    // the scroll position.
    val scroll = rememberScrollState()
    // verticalScrollbar comes before verticalScroll, so it is drawn on the fixed viewport and does
    // not scroll with the content. Padding comes after, so it sits inside the scrolled content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScrollbar(scroll)
            .verticalScroll(scroll)
            .padding(Dimens.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The height cap is half the window height, so on a short window the image can never take
        // more than half the screen.
        Image(
            painter = painterResource(imageState.intValue),
            contentDescription = null,
            modifier = Modifier
                .heightIn(max = windowInfo.height / 2)
                .widthIn(max = Dimens.imageMaxWidth)
                .testTag("pzu_error_view_image")
        )
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        promoData.titleText?.let {
            // Tapping a link in the title goes to the dialler helper with the wrapped context.
            TextBlock(
                modifier = Modifier
                    .padding(bottom = Dimens.titleBottom)
                    .testTag("pzu_error_view_title"),
                text = it.asString(),
                style = AppTypography.title,
                onLinkClick = {
                    intentHelper.dialPhone(it, context.value)
                }
            )
        }
        promoData.descriptionText?.let {
            TextBlock(
                text = it.asString(),
                style = AppPalette.descriptionStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("pzu_error_view_description"),
                onLinkClick = {
                    intentHelper.dialPhone(it, context.value)
                }
            )
        }
        Spacer(modifier = Modifier.height(Dimens.spacingBig))
        promoData.buttonText?.let {
            // The button text is passed to ButtonPrimary as is, not converted with asString like
            // the title and description.
            ButtonPrimary(
                windowInfo = windowInfo,
                text = it,
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("pzu_error_view_button")
            )
        }
    }

}
