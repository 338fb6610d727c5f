/*
 * Lays out form screens as a scrolling content column above a fixed button area, in two variants:
 * one primary button, or a primary button with a secondary one below it. Both public functions
 * pass their content and a buttons lambda to the private ScrollableColumnView, which shares one
 * scroll state between the scroll modifier and the scrollbar and doubles the horizontal padding
 * when the window is not compact.
 */
package scrollable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.Dimens
import button.AppButton
import button.AppButtonPrimary
import button.ButtonSize
import button.ButtonStyle
import button.NextButtonState
import resources.StringResources
import scrollbar.verticalScrollbar
import text.LocalizedText
import window.WindowInfo

/**
 * A form screen: its [content] scrolls, with a scrollbar, above the primary button, which stays at
 * the bottom of the screen.
 */
@Composable
fun PrimaryButtonScrollableColumnView(
    windowInfo: WindowInfo,
    primaryButtonState: NextButtonState,
    onPrimaryButtonClick: () -> Unit,
    primaryButtonText: LocalizedText = LocalizedText.UiTextRef(StringResources.buttonDefaultLabel),
    backgroundColor: Color = AppColors.background,
    content: @Composable ColumnScope.() -> Unit,
) = ScrollableColumnView(windowInfo, backgroundColor, content) {
    AppButtonPrimary(windowInfo, Modifier.fillMaxWidth(), primaryButtonState, primaryButtonText, onClickAction = onPrimaryButtonClick)
}

/** The same screen with a secondary button under the primary one. */
@Composable
fun PrimaryAndSecondaryButtonScrollableColumnView(
    windowInfo: WindowInfo,
    primaryButtonState: NextButtonState,
    secondaryButtonState: NextButtonState,
    primaryButtonText: LocalizedText,
    secondaryButtonText: LocalizedText,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    backgroundColor: Color = AppColors.background,
    content: @Composable ColumnScope.() -> Unit,
) = ScrollableColumnView(windowInfo, backgroundColor, content) {
    AppButtonPrimary(windowInfo, Modifier.fillMaxWidth(), primaryButtonState, primaryButtonText, onClickAction = onPrimaryButtonClick)
    // Dimens.radioPadding separates the two buttons vertically.
    Spacer(Modifier.height(Dimens.radioPadding))
    // The secondary button goes through AppButton with an explicit normal size and secondary
    // style.
    AppButton(
        windowInfo, Modifier.fillMaxWidth(), secondaryButtonState, secondaryButtonText,
        ButtonSize.NORMAL, ButtonStyle.SECONDARY, onSecondaryButtonClick,
    )
}

@Composable
private fun ScrollableColumnView(
    windowInfo: WindowInfo,
    backgroundColor: Color,
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable ColumnScope.() -> Unit,
) {
    val scrollState = rememberScrollState()
    // Compact windows get Dimens.contentPadding, wider ones twice that; the same value pads the
    // content's sides and the button area on every side.
    val padding = if (windowInfo.isCompact) Dimens.contentPadding else Dimens.contentPadding * 2
    Column(Modifier.fillMaxSize().background(backgroundColor)) {
        // weight(1f) gives the content the height the buttons leave, so only this column scrolls
        // and the buttons stay on screen; the scrollbar reads the same scrollState as
        // verticalScroll.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScrollbar(scrollState).verticalScroll(scrollState)
                .padding(horizontal = padding),
            content = content,
        )
        // The button column sits outside the scrolling column, so long content never pushes the
        // buttons down.
        Column(Modifier.fillMaxWidth().padding(padding), content = buttons)
    }
}
