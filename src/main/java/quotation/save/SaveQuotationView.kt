/*
 * Collects the view model's input, statements and button flows while the view is composed. Edits
 * and ticks go to the view model first and then to the caller's callbacks. The content sits in a
 * scrolling column given weight(1f), so it fills the space above the button. The button lies
 * outside that column and stays pinned at the bottom whatever the content's length.
 */
package quotation.save

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.edittext.EditText
import app.theme.AppPalette
import app.theme.Dimens
import button.ButtonPrimary
import pl.jalralin.moje.R
import statement.StatementDocument
import statement.statementCheckBox
import text.LocalizedText
import window.WindowInfo

/**
 * Saving a travel offer for later: the e-mail it is sent to, the statements' consents and documents, links to the
 * companies' and the attendant's statements, and the send button, enabled by [summaryViewModel] once the e-mail is
 * valid and the obligatory consents are ticked.
 */
@Composable
fun saveQuotationView(
    summaryViewModel: ProcessStatementViewModel,
    uiWindowInfo: WindowInfo,
    onEmailChanged: (String) -> Unit,
    onDownloadClicked: (StatementDocument?) -> Unit,
    onUpdateAttendantSelection: () -> Unit,
    onOpenVoyagerSettings: () -> Unit,
    onOpenAutoSettings: () -> Unit,
    onRetry: () -> Unit,
) {
    val input by summaryViewModel.getInputStateFlow().collectAsState()
    val statements by summaryViewModel.getStatementsFlow().collectAsState()
    val button by summaryViewModel.getButtonStateFlow().collectAsState()
    Column(Modifier.fillMaxSize()) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = Dimens.standardPadding)) {
            Text(stringResource(R.string.voyager_save_quotation_header), Modifier.padding(horizontal = Dimens.standardPadding), style = AppPalette.bodyText)
            // Each change is validated in the view model before onEmailChanged receives the text,
            // so the button state follows the typed address.
            EditText(
                Modifier.padding(Dimens.standardPadding), label = LocalizedText.UiTextRef(R.string.voyager_label_email), viewData = input,
                onValueChange = { text, _ -> summaryViewModel.validateEmail(text); onEmailChanged(text) },
            )
            statements.forEach { statement ->
                statementCheckBox(statement, { id, checked -> summaryViewModel.updateStatement(id, checked); onUpdateAttendantSelection() }, onDownloadClicked)
            }
            // Pairs each link's text with its handler: the companies link calls
            // onOpenVoyagerSettings and the attendant link calls onOpenAutoSettings.
            for ((text, onClick) in listOf(R.string.voyager_regulations_companies to onOpenVoyagerSettings, R.string.voyager_regulations_attendant to onOpenAutoSettings)) {
                Text(stringResource(text), Modifier.clickable(onClick = onClick).padding(Dimens.standardPadding), style = AppPalette.actionText)
            }
        }
        // The button's enabled state comes from the view model's button flow, and its tap calls
        // onRetry.
        ButtonPrimary(uiWindowInfo, Modifier.fillMaxWidth().padding(Dimens.standardPadding), button, LocalizedText.UiTextRef(R.string.voyager_save_quotation_send), onRetry)
    }
}
