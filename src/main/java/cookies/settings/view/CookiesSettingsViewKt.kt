/*
 * Builds the cookie consent settings screen in Compose: a scrollable column of explanatory text, a
 * card with three cookie switches and a link card, above two stacked action buttons.
 * CookiesSettingsScreen reads five lifecycle-aware states from the view model and passes them to
 * the stateless CookiesSettingsLayout. The toggle helpers route each switch change into the view
 * model and then tell the host through onCookiesChange. The layout only renders the values it is
 * given and reports clicks upward, so everything shown comes from the view model's flows.
 */
package cookies.settings.view

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import app.ui.card.CardWithTextAndArrow
import button.ButtonPrimary
import button.ButtonDark
import button.NextButtonState
import common.CommonStrings
import compose.switches.AppSwitchWithText
import pl.jalralin.moje.feature.cookies.settings.CookiesSettingsViewModel as CookiesViewModel
import strings.CookiesStrings
import scrollbar.scrollbar
import text.UiText
import textwrap.InfoIconText
import window.WindowInfo

/**
 * Collects the view model state with collectAsStateWithLifecycle, so collection stops while the
 * lifecycle is below STARTED and a recomposition follows each new emission. The mapping is direct:
 * the save button uses analyticsState, the deny button uses marketingState, and the select-all
 * switch uses saveEnabled. Each switch lambda forwards the new Boolean to its matching helper
 * below.
 */
@Composable
internal fun CookiesSettingsScreen(
    viewModel: CookiesViewModel,
    windowInfo: WindowInfo,
    onCookiesContentClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onDenyButtonClick: () -> Unit,
    onCookiesChange: () -> Unit
) {
    val saveButtonState by viewModel.analyticsState.collectAsStateWithLifecycle()
    val denyButtonState by viewModel.marketingState.collectAsStateWithLifecycle()
    val saveEnabled by viewModel.saveEnabled.collectAsStateWithLifecycle()
    val analyticalChecked by viewModel.analyticalChecked.collectAsStateWithLifecycle()
    val marketingChecked by viewModel.marketingChecked.collectAsStateWithLifecycle()
    CookiesSettingsLayout(
        windowInfo = windowInfo,
        saveButtonViewData = saveButtonState,
        denyButtonViewData = denyButtonState,
        allChecked = saveEnabled,
        analyticalChecked = analyticalChecked,
        marketingChecked = marketingChecked,
        onAllChange = { value ->
            onFunctionalToggled(
                viewModel = viewModel,
                onCookiesChange = onCookiesChange,
                it = value
            )
        },
        onAnalyticalChange = { value ->
            onAnalyticalToggled(
                viewModel = viewModel,
                onCookiesChange = onCookiesChange,
                it = value
            )
        },
        onMarketingChange = { value ->
            onMarketingToggled(
                viewModel = viewModel,
                onCookiesChange = onCookiesChange,
                it = value
            )
        },
        onCookiesContentClick = onCookiesContentClick,
        onSaveButtonClick = onSaveButtonClick,
        onDenyButtonClick = onDenyButtonClick
    )
}

/**
 * Writes the analytical choice into the view model before calling onCookiesChange, so the host is
 * notified only after the new value has been set.
 */
private fun onAnalyticalToggled(
    viewModel: CookiesViewModel,
    onCookiesChange: () -> Unit,
    it: Boolean
) {
    viewModel.setAnalyticalChecked(it)
    onCookiesChange()
}

/**
 * Follows the same order as the analytical helper: it updates the marketing flag in the view model
 * first and then notifies the host.
 */
private fun onMarketingToggled(
    viewModel: CookiesViewModel,
    onCookiesChange: () -> Unit,
    it: Boolean
) {
    viewModel.setMarketingChecked(it)
    onCookiesChange()
}

/**
 * Backs the select-all switch by passing its value to setAllCheckboxes and then calling
 * onCookiesChange. It does not set the analytical or marketing flags itself.
 */
private fun onFunctionalToggled(
    viewModel: CookiesViewModel,
    onCookiesChange: () -> Unit,
    it: Boolean
) {
    viewModel.setAllCheckboxes(it)
    onCookiesChange()
}

/**
 * Stateless and public, with no-op defaults for every callback, so it can be rendered from plain
 * values without a view model. The checked flags and button states are shown as given, and every
 * user action is passed out through the callbacks.
 */
@Composable
public fun CookiesSettingsLayout(
    windowInfo: WindowInfo,
    saveButtonViewData: NextButtonState,
    denyButtonViewData: NextButtonState,
    allChecked: Boolean,
    analyticalChecked: Boolean,
    marketingChecked: Boolean,
    onAllChange: (Boolean) -> Unit = {},
    onAnalyticalChange: (Boolean) -> Unit = {},
    onMarketingChange: (Boolean) -> Unit = {},
    onCookiesContentClick: () -> Unit = {},
    onSaveButtonClick: () -> Unit = {},
    onDenyButtonClick: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize().background(color = AppColors.background)
    ) {
        // Three references drive a bottom-up chain: the deny button is pinned to the parent
        // bottom, the save button sits on top of it, and the content fills whatever height is left
        // above the save button.
        val (contentRef, saveButtonRef, denyButtonRef) = createRefs()
        // Scrollable content fills the space above the stacked save and deny buttons.
        Content(
            modifier = Modifier
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking the content bottom to the save button top, together with
                    // fillToConstraints height, limits the scroll area to the space above the
                    // buttons. The buttons therefore stay visible and are never covered by the
                    // content.
                    bottom.linkTo(saveButtonRef.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .fillMaxSize(),
            allChecked = allChecked,
            analyticalChecked = analyticalChecked,
            marketingChecked = marketingChecked,
            onAllChange = onAllChange,
            onAnalyticalChange = onAnalyticalChange,
            onMarketingChange = onMarketingChange,
            onCookiesContentClick = onCookiesContentClick
        )
        // The gap between the two buttons comes from this button's bottom padding,
        // buttonBottomPadding, because the deny button below adds no top padding.
        SaveButton(
            windowInfo = windowInfo,
            modifier = Modifier
                .constrainAs(saveButtonRef) {
                    bottom.linkTo(denyButtonRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacing,
                    top = Dimens.spacing,
                    end = Dimens.spacing,
                    bottom = Dimens.buttonBottomPadding
                ),
            viewData = saveButtonViewData,
            onClick = onSaveButtonClick
        )
        // The reject-all button sits at the bottom of the chain and has spacing padding on its
        // sides and bottom only.
        Bar(
            windowInfo = windowInfo,
            modifier = Modifier
                .constrainAs(denyButtonRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacing,
                    end = Dimens.spacing,
                    bottom = Dimens.spacing
                ),
            viewData = denyButtonViewData,
            onClick = onDenyButtonClick
        )
    }
}

/**
 * Wraps ButtonPrimary with the save text resource and a test tag, so UI tests can find the button.
 * The enabled or loading look depends on whatever NextButtonState the caller passes.
 */
@Composable
private fun SaveButton(
    windowInfo: WindowInfo,
    modifier: Modifier,
    viewData: NextButtonState,
    onClick: () -> Unit
) {
    ButtonPrimary(
        windowInfo = windowInfo,
        modifier = modifier.testTag("save_cookies_button"),
        state = viewData,
        text = UiText.Resource(CookiesStrings.saveCookiesButton),
        onClick = onClick
    )
}

/**
 * Renders the reject-all action as a ButtonDark with its own test tag. It takes the same
 * NextButtonState type as the save button, so each of the two buttons can be driven by a separate
 * state.
 */
@Composable
private fun Bar(
    windowInfo: WindowInfo,
    modifier: Modifier,
    viewData: NextButtonState,
    onClick: () -> Unit
) {
    ButtonDark(
        windowInfo = windowInfo,
        modifier = modifier.testTag("reject_all_cookies_button"),
        state = viewData,
        text = UiText.Resource(CookiesStrings.rejectAllCookiesButton),
        onClick = onClick
    )
}

/**
 * Scrollable body holding the header, the info text, the switch card and the content link card, in
 * that order from top to bottom.
 */
@Composable
private fun Content(
    modifier: Modifier,
    allChecked: Boolean,
    analyticalChecked: Boolean,
    marketingChecked: Boolean,
    onAllChange: (Boolean) -> Unit,
    onAnalyticalChange: (Boolean) -> Unit,
    onMarketingChange: (Boolean) -> Unit,
    onCookiesContentClick: () -> Unit
) {
    // A single ScrollState is shared by the scrollbar modifier and verticalScroll, so the
    // scrollbar follows the same position the column actually scrolls to.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .scrollbar(scrollState)
            .verticalScroll(scrollState)
    ) {
        // The header copies AppTypography.header and overrides only its colour and weight, so it
        // keeps the other properties of the theme style.
        Text(
            text = stringResource(CookiesStrings.cookiesHeaderText),
            modifier = Modifier
                .testTag("cookies_header_text")
                .wrapContentHeight()
                .padding(
                    start = Dimens.spacing,
                    top = Dimens.headerTopPadding,
                    end = Dimens.spacing
                ),
            style = AppTypography.header.copy(
                color = AppColors.headerText,
                fontWeight = FontWeight.Bold
            )
        )
        // Receives a UiText.Resource rather than a resolved string, so InfoIconText resolves the
        // text itself, unlike the Text above, which uses stringResource.
        InfoIconText(
            modifier = Modifier
                .testTag("cookie_info_text")
                .wrapContentHeight()
                .padding(
                    start = Dimens.spacing,
                    top = Dimens.headerTopPadding,
                    end = Dimens.spacing,
                    bottom = Dimens.infoBottomPadding
                ),
            text = UiText.Resource(CookiesStrings.cookieInfoText)
        )
        AppCard(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = Dimens.spacing, vertical = Dimens.cardVerticalPadding)
        ) {
            Column {
                // The select-all switch is the only one with top padding, which separates it from
                // the card edge. The padding between switches comes from each switch's
                // switchBottomPadding.
                AppSwitchWithText(
                    modifier = Modifier
                        .testTag("cookies_select_all_switch")
                        .padding(
                            start = Dimens.spacing,
                            top = Dimens.spacing,
                            end = Dimens.spacing,
                            bottom = Dimens.switchBottomPadding
                        ),
                    text = stringResource(CommonStrings.selectAll),
                    textStyle = TextStyle(fontWeight = FontWeight.Bold),
                    checked = allChecked,
                    onCheckedChange = { onAllChange(it) }
                )
                // Shows analyticalChecked as passed in. A flip only reaches the view model through
                // onAnalyticalChange, and the switch redraws once that state changes.
                AppSwitchWithText(
                    modifier = Modifier
                        .testTag("cookies_analytical_switch")
                        .padding(
                            start = Dimens.spacing,
                            end = Dimens.spacing,
                            bottom = Dimens.switchBottomPadding
                        ),
                    text = stringResource(CookiesStrings.cookiesAnalyticalSwitch),
                    checked = analyticalChecked,
                    onCheckedChange = { onAnalyticalChange(it) }
                )
                // As the last row, this switch uses spacing instead of switchBottomPadding for its
                // bottom padding, which closes the card with the same inset as its sides.
                AppSwitchWithText(
                    modifier = Modifier
                        .testTag("cookies_marketing_switch")
                        .padding(
                            start = Dimens.spacing,
                            end = Dimens.spacing,
                            bottom = Dimens.spacing
                        ),
                    text = stringResource(CookiesStrings.cookiesMarketingSwitch),
                    checked = marketingChecked,
                    onCheckedChange = { onMarketingChange(it) }
                )
            }
        }
        // Tapping this card only calls onCookiesContentClick. What opens next is decided by the
        // caller.
        CardWithTextAndArrow(
            modifier = Modifier
                .testTag("cookies_content_card")
                .wrapContentHeight()
                .padding(horizontal = Dimens.spacing, vertical = Dimens.cardVerticalPadding),
            title = stringResource(CookiesStrings.cookiesContentCard),
            onClick = { onCookiesContentClick() }
        )
        // Adds spacing below the last card inside the scroll area, so that card does not end flush
        // against the save button when scrolled to the bottom.
        Spacer(modifier = Modifier.height(Dimens.spacing))
    }
}
