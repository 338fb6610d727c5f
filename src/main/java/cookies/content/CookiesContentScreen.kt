/*
 * Renders HTML cookie content as scrollable text, with a scrollbar and a floating button that
 * returns to the top. CookiesContentView shares one ScrollState among the scrollbar, the scrolling
 * column and the button. The button is visible only while the content overflows by more than a
 * threshold, and its click launches scrollTo(0) in the composition's coroutine scope.
 */
package cookies.content

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.times
import app.theme.AppColors
import app.theme.Dimens
import app.theme.AppPalette.baseTextStyle
import app.ui.fab.ScrollToTopFabView
import scrollbar.verticalScrollbar
import text.TextBlock
import kotlinx.coroutines.launch

@Composable
fun CookiesContentView(
    modifier: Modifier = Modifier,
    htmlText: String,
    onHtmlLinkClick: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // derivedStateOf recomputes from scrollState.maxValue but recomposes readers only when the
    // boolean result flips.
    val isScrollable by remember { derivedStateOf { scrollState.isScrollable() } }

    val textSize = Dimens.textSize
    // Line height scales with the font size
    val textStyle = baseTextStyle().copy(
        fontSize = textSize,
        lineHeight = Dimens.lineHeightMultiplier().toFloat() * textSize,
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.primaryVariantColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // verticalScrollbar and verticalScroll read the same scrollState, so the scrollbar follows
        // the offset the column scrolls to.
        Column(
            modifier = Modifier
                .verticalScrollbar(scrollState)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextBlock(
                text = htmlText,
                onLinkClick = { onHtmlLinkClick(it) },
                modifier = Modifier
                    .testTag("cookie_content_html_text")
                    .padding(
                        horizontal = Dimens.horizontalPadding,
                        vertical = Dimens.verticalPadding,
                    ),
                style = textStyle,
            )
            Spacer(modifier = Modifier.height(Dimens.spacerHeight))
        }

        // Declared after the Column inside the Box, so it is drawn over the text at the bottom
        // end.
        ScrollToTopFabView(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .testTag("cookie_content_fab"),
            visible = isScrollable,
            onClick = { coroutineScope.launch { scrollState.scrollTo(0) } },
        )
    }
}

/**
 * maxValue is the scrollable range in pixels, so content that overflows by no more than
 * Dimens.scrollThreshold hides the button.
 */
private fun ScrollState.isScrollable() = maxValue > Dimens.scrollThreshold
