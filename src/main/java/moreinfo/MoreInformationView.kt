/*
 * Shows an optional HTML body, then a footer built from whichever links are present, inside one
 * vertically scrolling column with a scroll-to-top button over it. A single ScrollState drives the
 * scrollbar, the scrolling itself, the button's visibility and the jump back to the top. The HTML
 * is rendered in a classic TextView through AndroidView, and the footer in a TextBlock. Link taps
 * from both go to the same onLinkClick callback.
 */
package moreinfo

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.auth.dialog.HtmlFormatter
import resources.StringResources
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import app.ui.ext.setUrlClickListener
import app.ui.fab.ScrollToTopFabView
import scrollbar.verticalScrollbar
import text.TextBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MoreInformationView(
    html: String?,
    links: MoreInformationLinks?,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope belongs to the composition, so a pending scrollToTop launch is cancelled when the
    // view leaves the screen.
    val scope: CoroutineScope = rememberCoroutineScope()
    val scrollState: ScrollState = rememberScrollState()
    // derivedStateOf makes only changes of the Boolean recompose, not every scroll offset. The FAB
    // depends on the current scroll position, so it stays hidden while at the top.
    val showScrollFab: Boolean by remember {
        derivedStateOf { showScrollToTop(scrollState) }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.primaryVariantColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding comes after verticalScroll, so it is part of the scrolled content and scrolls
        // away with it rather than staying fixed.
        Column(
            modifier = Modifier
                .verticalScrollbar(scrollState)
                .verticalScroll(scrollState)
                .padding(Dimens.contentPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            if (!html.isNullOrBlank()) {
                // The factory runs only once, and no update block is given, so later changes to
                // html or onLinkClick do not reach the existing TextView.
                AndroidView(
                    factory = { context ->
                        createTextView(html, onLinkClick, context)
                    },
                    modifier = Modifier.testTag("OfferMoreInformationView_HTML_TEXT"),
                )
            }

            // The full footer needs all three links; otherwise fall back to the shorter one
            when {
                // All three URLs must be non-blank for the full footer. Note the argument order
                // passed to the format string: act, product info, then owu.
                links != null && !links.actUrl.isNullOrBlank() && !links.owuUrl.isNullOrBlank() && !links.productInfoUrl.isNullOrBlank() -> {
                    Spacer(modifier = Modifier.height(Dimens.contentPadding))
                    TextBlock(
                        text = stringResource(
                            StringResources.moreInformationFooterFull,
                            links.actUrl,
                            links.productInfoUrl,
                            links.owuUrl,
                        ),
                        style = AppPalette.footerTextStyle,
                        onLinkClick = onLinkClick,
                        modifier = Modifier.testTag("OfferMoreInformationView_OWU_FOOTER_TEXT"),
                    )
                }

                // This branch is reached when actUrl is blank but owu and product info are
                // present. If either of those two is missing, neither branch matches, so no footer
                // and no spacer are shown.
                links != null && !links.owuUrl.isNullOrBlank() && !links.productInfoUrl.isNullOrBlank() -> {
                    Spacer(modifier = Modifier.height(Dimens.contentPadding))
                    TextBlock(
                        text = stringResource(
                            StringResources.moreInformationFooter,
                            links.owuUrl,
                            links.productInfoUrl,
                        ),
                        style = AppPalette.footerTextStyle,
                        onLinkClick = onLinkClick,
                        modifier = Modifier.testTag("OfferMoreInformationView_OWU_FOOTER_TEXT"),
                    )
                }
            }

            // This spacer is added in every case, even when there is neither HTML nor a footer.
            Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
        }

        // Declared after the Column, so it is drawn above the scrolling content, pinned to the
        // bottom-end corner.
        ScrollToTopFabView(
            visible = showScrollFab,
            onClick = { scrollToTop(scope, scrollState) },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .testTag("OfferMoreInformationView_SCROLL_TO_TOP_FAB"),
        )
    }
}

/**
 * The comparison is strict, so at an offset exactly equal to the threshold the button stays
 * hidden.
 */
private fun showScrollToTop(scrollState: ScrollState): Boolean =
    scrollState.value > Dimens.scrollToTopThreshold

private fun createTextView(
    html: String?,
    onLinkClick: (String) -> Unit,
    context: Context,
): TextView = TextView(context).apply {
    // The orEmpty guards a null here, although the caller only invokes this for non-blank html.
    text = HtmlFormatter.format(html.orEmpty())
    // TextView.setTextSize(float) reads the raw value as sp, so the Dimens value's number is used
    // directly.
    textSize = Dimens.textSize.value
    // No extra spacing is added; only the multiplier scales line height.
    setLineSpacing(0f, Dimens.lineSpacingRatio.toFloat())
    setUrlClickListener(true, onLinkClick)
    // Without LinkMovementMethod, link spans in the formatted text would not react to taps.
    movementMethod = LinkMovementMethod.getInstance()
}

private fun scrollToTop(scope: CoroutineScope, scrollState: ScrollState) {
    // scrollTo is a suspend call, so it needs the coroutine scope. It jumps instantly rather than
    // animating.
    scope.launch { scrollState.scrollTo(0) }
}
