/*
 * Draws the statements screen from the view model's three flows: a scrolling part with the header,
 * the document row, one checkbox per statement and optional links, and a continue button below it.
 * Ticking a box updates the view model and then calls onConsentsChange, while the row and link
 * taps go straight to their callbacks.
 */
package regulationsui

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.download.DownloadStatus
import app.theme.AppPalette
import app.theme.Dimens
import button.ButtonPrimary
import button.ButtonStatus
import button.NextButtonState
import pl.jalralin.moje.R
import statement.StatementDocument
import statement.statementCheckBox
import text.LocalizedText
import windowinfo.rememberWindowInfo

/** The purchase statements: the general terms to download, the consents to tick, links to the companies' and the attendant's statements, and the way on. */
@Composable
fun VoyagerRegulationsScreen(
    viewModel: VoyagerRegulationsViewModel,
    resources: Resources,
    onDocumentClick: () -> Unit,
    onFileClick: (StatementDocument?) -> Unit,
    onConsentsChange: () -> Unit,
    onStatementsClick: () -> Unit,
    onAttendantStatementsClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Each flow is collected as Compose state, so a new value from setup, check or
    // updateDocumentStatus recomposes the screen.
    val statements by viewModel.statements.collectAsState()
    val documentStatus by viewModel.documentStatus.collectAsState()
    val buttonState by viewModel.buttonState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives this column the height the button leaves, so a long list scrolls while
        // the button stays at the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = Dimens.standardPadding)) {
            Text(resources.getString(R.string.voyager_regulations_header), Modifier.padding(horizontal = Dimens.standardPadding), style = AppPalette.bodyText)
            Row(Modifier.clickable(onClick = onDocumentClick).padding(Dimens.standardPadding), verticalAlignment = Alignment.CenterVertically) {
                // Only DOWNLOADED shows the downloaded icon, and any other status shows the
                // download icon.
                Image(painterResource(if (documentStatus == DownloadStatus.DOWNLOADED) R.drawable.voyager_regulation_downloaded else R.drawable.voyager_regulation_download), null)
                Text(resources.getString(R.string.voyager_regulations_document), Modifier.padding(start = Dimens.innerSpacing), style = AppPalette.actionText)
            }
            // check runs before onConsentsChange, so the button state is already recomputed when
            // the caller reacts.
            statements.forEach { statement ->
                statementCheckBox(statement, { id, checked -> viewModel.check(id, checked); onConsentsChange() }, onFileClick)
            }
            // hasCompanies and hasAttendant are plain properties, not flows, so a change to them
            // shows only on the next recomposition.
            if (viewModel.hasCompanies) Link(resources.getString(R.string.voyager_regulations_companies), onStatementsClick)
            if (viewModel.hasAttendant) Link(resources.getString(R.string.voyager_regulations_attendant), onAttendantStatementsClick)
        }
        // The state is converted by constant name, so each ButtonState constant needs a
        // ButtonStatus constant of the same name or valueOf throws.
        ButtonPrimary(
            rememberWindowInfo(), Modifier.fillMaxWidth().padding(Dimens.standardPadding), NextButtonState(ButtonStatus.valueOf(buttonState.name)),
            LocalizedText.UiTextRef(R.string.voyager_regulations_continue), onContinueClick,
        )
    }
}

/**
 * clickable comes before padding, so the padding is part of the tap area.
 */
@Composable
private fun Link(text: String, onClick: () -> Unit) =
    Text(text, Modifier.clickable(onClick = onClick).padding(Dimens.standardPadding), style = AppPalette.actionText)
