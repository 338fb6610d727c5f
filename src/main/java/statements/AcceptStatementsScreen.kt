/*
 * Renders the purchase statements from the view model's flows, each collected as lifecycle-aware
 * state, so any emission recomposes the column. Ticking one checkbox or toggling all first updates
 * the view model and only then reads getCheckedKeys for onAllApproved. The pay button reports the
 * checked ids once more before onPayClick runs.
 */
package statements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.download.DownloadStatus
import app.statements.CustomizeViewModel
import app.theme.AppTypography
import app.theme.Dimens
import pl.jalralin.moje.R
import scrollable.PrimaryButtonScrollableColumnView
import statement.StatementDocument
import statement.statementCheckBox
import text.LocalizedText
import window.WindowInfo

/**
 * The purchase statements before paying: the terms to download (their statements open once they
 * are), the statements to tick, the links to the insurers and the distributor where the view
 * model's flags show them, and the pay button, enabled once every obligatory statement is ticked.
 * Each change reports the ticked statements' ids.
 */
@Composable
fun AcceptStatementsScreen(
    viewModel: CustomizeViewModel,
    windowInfo: WindowInfo,
    onDownloadClick: () -> Unit,
    onInnerStatementDownloadClick: (StatementDocument?) -> Unit,
    onAllApproved: (List<String>) -> Unit,
    onCompaniesClick: () -> Unit,
    onAttendantClick: () -> Unit,
    onPayClick: () -> Unit,
) {
    val primaryItems by viewModel.getPrimaryItems().collectAsStateWithLifecycle()
    val secondaryItems by viewModel.getSecondaryItems().collectAsStateWithLifecycle()
    val downloadState by viewModel.getDownloadState().collectAsStateWithLifecycle()
    val companiesVisible by viewModel.getPrimaryFlag().collectAsStateWithLifecycle()
    val linksVisible by viewModel.getSecondaryFlag().collectAsStateWithLifecycle()
    val attendantVisible by viewModel.getTertiaryFlag().collectAsStateWithLifecycle()
    val buttonState by viewModel.getButtonState().collectAsStateWithLifecycle()
    // The keys are read after updateItemChecked, so onAllApproved receives a list that already
    // includes this change.
    val onChecked = { id: String, checked: Boolean ->
        viewModel.updateItemChecked(id, checked)
        onAllApproved(viewModel.getCheckedKeys())
    }
    // Whether the pay button is enabled comes only from the view model's buttonState; this screen
    // does not compute it.
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = buttonState,
        primaryButtonText = LocalizedText.UiTextRef(R.string.buyoffer_statements_pay),
        onPrimaryButtonClick = {
            onAllApproved(viewModel.getCheckedKeys())
            onPayClick()
        },
    ) {
        Text(stringResource(R.string.buyoffer_statements_header), style = AppTypography.sectionTitle, modifier = Modifier.padding(vertical = Dimens.spacingMedium))
        // Only the DOWNLOADED status switches to the downloaded wording; every other status shows
        // the download wording.
        Link(
            if (downloadState == DownloadStatus.DOWNLOADED) R.string.buyoffer_statements_downloaded else R.string.buyoffer_statements_download,
            "AcceptStatementsScreen_DOWNLOAD", onDownloadClick,
        )
        // The ids are read after toggleAll, so onAllApproved gets the state that toggle left
        // behind.
        Link(R.string.buyoffer_statements_check_all, "AcceptStatementsScreen_CHECK_ALL") {
            viewModel.toggleAll()
            onAllApproved(viewModel.getCheckedKeys())
        }
        (primaryItems + secondaryItems).forEach { statementCheckBox(it, onChecked, onInnerStatementDownloadClick) }
        // The companies link needs both linksVisible and companiesVisible; either one false hides
        // it.
        if (linksVisible && companiesVisible) Link(R.string.buyoffer_statements_companies, "AcceptStatementsScreen_COMPANIES", onCompaniesClick)
        // The attendant link likewise needs linksVisible as well as attendantVisible.
        if (linksVisible && attendantVisible) Link(R.string.buyoffer_statements_attendant, "AcceptStatementsScreen_ATTENDANT", onAttendantClick)
    }
}

/**
 * clickable comes after padding, so only the text inside the padding takes taps; the test tag lets
 * UI tests find each link.
 */
@Composable
private fun Link(text: Int, tag: String, onClick: () -> Unit) = Text(
    text = stringResource(text),
    style = AppTypography.linkStyle,
    modifier = Modifier.padding(vertical = Dimens.spacingSmall).clickable(onClick = onClick).testTag(tag),
)
