/*
 * Renders the regulations acceptance screen from the RegulationsViewModel's observed state. It
 * shows either a full-screen loader or one of two middle sections: a short statements view or a
 * scrollable close-account view. Both sections sit between the same header image and the same
 * bottom actions. The accept button logs an analytics event and then asks the view model to
 * accept, passing whether the host activity is a PinLoginActivity. The secondary text action calls
 * reloadState. Small row composables for download links and checklist entries share the
 * file-private text and span styles.
 */
package regulations

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics2.EventLogger
import analytics.RegulationsEvents
import button.NextButtonState
import button.ButtonPrimary
import designsystem.R as DesignR
import header.ScreenHeader
import loading.LoadingIndicator
import login.R as LoginR
import pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import text.LocalizedText
import app.util3.findHostActivity
import window.WindowInfo

/**
 * Centered bold style for standalone headings; titleSpanStyle repeats its colour, size and weight
 * for inline runs, because a SpanStyle cannot carry textAlign.
 */
private val titleStyle = TextStyle(
    color = AppColors.titleText,
    fontSize = Dimens.fontSizeRegular,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
    textAlign = TextAlign.Center,
)

private val titleSpanStyle = SpanStyle(
    color = AppColors.titleText,
    fontSize = Dimens.fontSizeRegular,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Normal,
)

/**
 * Plain body style; bodySpanStyle below is its inline counterpart for annotated strings, so
 * highlighted and normal runs keep the same size and colour.
 */
private val bodyStyle = TextStyle(
    color = AppColors.bodyText,
    fontSize = Dimens.fontSizeRegular,
    fontWeight = FontWeight.Normal,
)

private val bodySpanStyle = SpanStyle(
    color = AppColors.bodyText,
    fontSize = Dimens.fontSizeRegular,
    fontWeight = FontWeight.Normal,
)

@Composable
fun RegulationsCloseAccountContent(
    viewModel: RegulationsViewModel = viewModel(),
    windowInfo: WindowInfo,
    analytics: EventLogger,
    onDownloadClick: () -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value.
    val state by viewModel.state.observeAsState()
    // Resolved during composition so the accept click can later test the activity's type without
    // reading the composition local.
    val activity = LocalContext.current.findHostActivity()
    // Nothing is drawn until the first state arrives, because the function returns before emitting
    // any UI.
    val value = state ?: return

    // The loader replaces the whole screen, including the accept button, so no accept click can
    // happen while it shows.
    if (value.screenToShow == ScreenToShow.FULLSCREEN_LOADER) {
        LoadingIndicator(null)
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background)
                .padding(Dimens.spacingLarge)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(DesignR.drawable.ic_regulations),
                    contentDescription = stringResource(DesignR.string.header_image_description),
                    modifier = Modifier.size(dimensionResource(DesignR.dimen.header_image_size)),
                )
            }

            // Every enum value needs a branch for the when to compile, but the loader case is
            // already handled above, so its branch stays empty.
            when (value.screenToShow) {
                ScreenToShow.STATEMENTS -> {
                    // weight(1f) gives the middle section all the height left between the image
                    // row and the button column, which keeps the buttons at the bottom.
                    // StatementsMiddleContent applies this modifier only to its inner Column, so
                    // its header and spacer go straight into this outer Column.
                    StatementsMiddleContent(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = Dimens.spacingMedium),
                        onDownloadClick = onDownloadClick,
                    )
                }

                ScreenToShow.STATEMENTS_CLOSE_ACCOUNT -> {
                    // The weight is applied before verticalScroll, so the long close-account text
                    // scrolls inside the remaining space. The bottom padding comes after the
                    // scroll, so it lies inside the scrolled content and leaves a gap after the
                    // last paragraph.
                    StatementsCloseAccountMiddleContent(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = Dimens.spacingMedium)
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = Dimens.spacingLarge),
                        onDownloadClick = onDownloadClick,
                    )
                }

                ScreenToShow.FULLSCREEN_LOADER -> {
                }
            }

            Column {
                // The view model's acceptButtonState is wrapped in NextButtonState, so the view
                // model controls when the button is enabled or shows progress.
                ButtonPrimary(
                    windowInfo = windowInfo,
                    modifier = Modifier.fillMaxWidth(),
                    state = NextButtonState(value.acceptButtonState),
                    text = LocalizedText.Resource(DesignR.string.accept),
                    onClick = {
                        analytics.setEventSink(RegulationsEvents.acceptClick())
                        viewModel.acceptRegulations(isPinLoginActivity = activity is PinLoginActivity)
                    },
                )

                Spacer(modifier = Modifier.height(Dimens.spacingHuge))

                // The label depends on the screen. The loader maps to the statements text only
                // because the when must cover every value; inside this else branch that case is
                // never reached.
                ClickableText(
                    text = AnnotatedString(
                        stringResource(
                            when (value.screenToShow) {
                                ScreenToShow.STATEMENTS -> LoginR.string.statements_secondary_action
                                ScreenToShow.STATEMENTS_CLOSE_ACCOUNT -> LoginR.string.close_account_secondary_action
                                ScreenToShow.FULLSCREEN_LOADER -> LoginR.string.statements_secondary_action
                            }
                        )
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTypography.body.copy(textAlign = TextAlign.Center),
                    onClick = {
                        if (value.screenToShow == ScreenToShow.STATEMENTS) {
                            analytics.setEventSink(RegulationsEvents.secondaryActionClick())
                        }
                        viewModel.reloadState()
                    },
                )

                Spacer(modifier = Modifier.height(Dimens.spacingLarge))
            }
        }
    }
}

@Composable
fun StatementsCloseAccountMiddleContent(
    modifier: Modifier = Modifier,
    onDownloadClick: () -> Unit,
) {
    // spacedBy puts the same section gap between the header, description, download link, checklist
    // block and information block.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_section)),
    ) {
        ScreenHeader(title = stringResource(LoginR.string.regulations_header))

        Text(
            text = stringResource(LoginR.string.close_account_description),
            style = bodyStyle.copy(textAlign = TextAlign.Center),
        )

        DownloadItem(
            text = stringResource(LoginR.string.close_account_download),
            onClick = onDownloadClick,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_list)),
        ) {
            Text(
                text = stringResource(LoginR.string.close_account_checklist_title),
                style = bodyStyle,
            )

            // map is used only to emit UI: one CheckListItem per array entry, in array order. An
            // empty array leaves just the checklist title.
            stringArrayResource(LoginR.array.close_account_checklist).map { item ->
                CheckListItem(text = item)
            }
        }

        Column {
            Text(
                text = stringResource(DesignR.string.information_title),
                style = titleStyle,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge),
            ) {
                // Three runs are joined into one Text. The middle run takes the bold title span
                // style, so one phrase is emphasised while the sentence still wraps as a single
                // paragraph.
                Text(
                    text = buildAnnotatedString {
                        withStyle(bodySpanStyle) {
                            append(stringResource(LoginR.string.close_account_info_start))
                        }
                        withStyle(titleSpanStyle) {
                            append(stringResource(LoginR.string.close_account_info_highlight))
                        }
                        withStyle(bodySpanStyle) {
                            append(stringResource(LoginR.string.close_account_info_end))
                        }
                    }
                )

                Text(
                    text = stringResource(LoginR.string.close_account_info_footer),
                    style = bodyStyle,
                )
            }
        }
    }
}

@Composable
fun StatementsMiddleContent(
    modifier: Modifier = Modifier,
    onDownloadClick: () -> Unit,
) {
    // The header and spacer are emitted into the caller's layout rather than into the modified
    // Column below, so they are not part of the weighted area.
    ScreenHeader(title = stringResource(LoginR.string.regulations_header))

    Spacer(modifier = Modifier.height(Dimens.spacingExtraLarge))

    // SpaceBetween puts the description at the top and the download link at the bottom of whatever
    // height the caller's modifier gives this column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(LoginR.string.statements_description),
            style = bodyStyle.copy(textAlign = TextAlign.Center),
        )

        DownloadItem(
            text = stringResource(LoginR.string.statements_download),
            onClick = onDownloadClick,
        )
    }
}

@Composable
fun CheckListItem(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The icon and text are centered vertically so a one-line item lines up with its check mark.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check icon gets an explicit width and height from two different spacing tokens
        // rather than a square size.
        Image(
            painter = painterResource(DesignR.drawable.ic_check),
            contentDescription = stringResource(DesignR.string.check_icon_description),
            modifier = Modifier.size(Dimens.spacingLarge, Dimens.spacingMedium),
        )

        Spacer(modifier = Modifier.width(Dimens.spacingMedium))

        Text(
            text = text,
            style = bodyStyle,
        )
    }
}

@Composable
fun DownloadItem(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        // Clickable without a ripple indication
        modifier = Modifier.composed {
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = onClick,
            )
        },
    ) {
        Image(
            painter = painterResource(DesignR.drawable.ic_download),
            contentDescription = stringResource(DesignR.string.download_icon_description),
        )

        Spacer(modifier = Modifier.width(Dimens.spacingMedium))

        Text(
            text = text,
            style = AppTypography.body,
        )
    }
}
