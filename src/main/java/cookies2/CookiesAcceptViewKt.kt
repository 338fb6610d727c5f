/*
 * Builds the cookie consent screen in Jetpack Compose: a scrolling title and HTML body sit above
 * two stacked buttons, accept and settings. CookiesAcceptScreen collects the view model's button
 * state and passes it, with the caller's text and callbacks, to CookiesAcceptView.
 * CookiesAcceptView holds no state of its own and places the three parts with ConstraintLayout.
 * Link clicks inside the HTML body go up unchanged through onHtmlLinkClick.
 */
package cookies2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.Dimens
import button.ButtonPrimary
import button.ButtonDark
import button.ButtonStatus
import button.NextButtonState
import text.TextBlock
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import scrollbar.verticalScrollbar
import strings.CookiesStrings
import text.LocalizedText
import app.theme.AppPalette.bodyTextStyle
import window.WindowInfo

/**
 * Wraps ButtonPrimary with the accept label. It adds a test tag to the caller's modifier so UI
 * tests can find the button, and passes the caller's state through unchanged.
 */
@Composable
private fun AcceptButton(
    windowInfo: WindowInfo,
    modifier: Modifier,
    state: NextButtonState,
    onClick: () -> Unit
) {
    val UiTextRef = LocalizedText.UiTextRef(CookiesStrings.acceptButtonText)

    ButtonPrimary(
        windowInfo = windowInfo,
        modifier = modifier.testTag("cookies_accept_button"),
        state = state,
        text = UiTextRef,
        onClick = onClick
    )
}

@Composable
fun CookiesAcceptView(
    windowInfo: WindowInfo,
    htmlText: String,
    acceptButtonViewState: NextButtonState,
    onHtmlLinkClick: (String) -> Unit,
    onAcceptButtonClick: () -> Unit,
    onSettingsButtonClick: () -> Unit
) {
    // The layout chains from the bottom up. Settings is pinned to the parent's bottom, accept sits
    // on top of settings, and the content fills whatever space is left above accept. Content uses
    // fillToConstraints for its height, so taller buttons shrink the scroll area instead of
    // pushing the buttons off screen.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.white)
    ) {
        val (content, accept, settings) = createRefs()
        ScrollableContent(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    // Without this link the content would run down behind both buttons.
                    bottom.linkTo(accept.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .fillMaxSize(),
            htmlText = htmlText, onHtmlLinkClick = onHtmlLinkClick
        )

        AcceptButton(
            windowInfo = windowInfo,
            modifier = Modifier
                .constrainAs(accept) {
                    // Accept has no top constraint, so settings alone fixes its position. Its
                    // wrapContent height is the space the content loses.
                    bottom.linkTo(settings.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .fillMaxWidth()
                .padding(start = Dimens.defaultPadding(), top = Dimens.defaultPadding(), end = Dimens.defaultPadding(), bottom = Dimens.buttonSpacing()),
            state = acceptButtonViewState,
            onClick = onAcceptButtonClick
        )

        // Settings uses a top padding of 0 because the gap between the buttons already comes from
        // accept's bottom padding, Dimens.buttonSpacing(). Adding padding here would double that
        // gap.
        SettingsButton(
            windowInfo = windowInfo,
            modifier = Modifier
                .constrainAs(settings) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .fillMaxWidth()
                .padding(start = Dimens.defaultPadding(), top = 0.dp, end = Dimens.defaultPadding(), bottom = Dimens.defaultPadding()),
            onSettingsButtonClick
        )
    }
}

@Composable
internal fun CookiesAcceptScreen(
    viewModel: CookiesAcceptViewModel,
    windowInfo: WindowInfo,
    htmlText: String,
    onHtmlLinkClick: (String) -> Unit,
    onAcceptButtonClick: () -> Unit,
    onSettingsButtonClick: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Reading
    // state.value in this scope recomposes the view whenever the view model emits a new button
    // state.
    val state = viewModel.getState().collectAsStateWithLifecycle()
    CookiesAcceptView(
        windowInfo = windowInfo,
        htmlText = htmlText,
        acceptButtonViewState = state.value,
        onHtmlLinkClick = onHtmlLinkClick,
        onAcceptButtonClick = onAcceptButtonClick,
        onSettingsButtonClick = onSettingsButtonClick
    )
}

@Composable
private fun ScrollableContent(
    modifier: Modifier = Modifier,
    htmlText: String,
    onHtmlLinkClick: (String) -> Unit
) {
    // The scrollbar and verticalScroll share one remembered state, so the indicator follows the
    // scroll position. The scrollbar modifier is applied outside verticalScroll, so the scroll
    // offset does not move it.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .verticalScrollbar(scrollState)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The font size is read once so that fontSize and lineHeight below stay in step. For
        // example, with a body size of 16.sp and a multiplier of 1.5, the line height is 24.sp.
        val fontSize = Dimens.bodyFontSize()

        Text(
            text = stringResource(CookiesStrings.titleText),
            modifier = Modifier.padding(horizontal = Dimens.defaultPadding(), vertical = Dimens.headerVerticalPadding()),
            style = AppPalette.headerStyle()
        )

        TextBlock(
            modifier = Modifier.testTag("cookies_html_text").padding(horizontal = Dimens.defaultPadding()),
            text = htmlText,
            // line height scales with the font size
            style = bodyTextStyle().copy(fontSize = fontSize, lineHeight = fontSize * Dimens.lineHeightMultiplier().toFloat()),
            onLinkClick = { onHtmlLinkClick(it) }
        )

        // A trailing gap keeps the last line of text off the accept button when the content is
        // scrolled to its end.
        Spacer(Modifier.height(Dimens.defaultPadding()))
    }
}

/**
 * Creates a new NextButtonState(ENABLED) on every composition. Unlike the accept button, this one
 * therefore never takes its state from the view model and is always enabled.
 */
@Composable
private fun SettingsButton(
    windowInfo: WindowInfo,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val UiTextRef = LocalizedText.UiTextRef(CookiesStrings.settingsButtonText)
    val state = NextButtonState(ButtonStatus.ENABLED)

    ButtonDark(
        windowInfo = windowInfo,
        modifier = modifier.testTag("cookies_settings_button"),
        state = state,
        text = UiTextRef,
        onClick = onClick
    )
}
