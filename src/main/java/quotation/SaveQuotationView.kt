/*
 * Collects four view-model flows and hands every user action to the view model before passing it
 * on. An e-mail edit is validated first and then forwarded as text. Each statement tick, and the
 * check-all link, updates the view model first and then reports its getSelectedEmails list through
 * onCompaniesChanges. The bottom button's state comes from the view model, and its tap calls
 * onUploadData.
 */
package quotation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.edittext.EditText
import app.theme.AppTypography
import app.theme.Dimens
import pl.jalralin.moje.R
import quotation.save.ProcessStatementViewModel
import scrollable.PrimaryButtonScrollableColumnView
import statement.StatementDocument
import statement.statementCheckBox
import text.LocalizedText
import window.WindowInfo

/**
 * Saving the quotation: the e-mail address it goes to (checked as it is typed), the statements to
 * tick, the links to the insurers and the distributor, and the save button, enabled once the
 * address is valid and every obligatory statement is ticked. Each tick reports the ticked ids.
 */
@Composable
fun saveQuotationView(
    viewModel: ProcessStatementViewModel,
    windowInfo: WindowInfo,
    onReferencesChanged: (String) -> Unit,
    onDownloadFile: (StatementDocument?) -> Unit,
    onCompaniesChanges: (List<String>) -> Unit,
    onSelectStatements: () -> Unit,
    onSubmit: () -> Unit,
    onUploadData: () -> Unit,
) {
    val input by viewModel.getInputStateFlow().collectAsStateWithLifecycle()
    val statements by viewModel.getStatementsFlow().collectAsStateWithLifecycle()
    val buttonState by viewModel.getButtonStateFlow().collectAsStateWithLifecycle()
    // The companies link is shown while isLoadingFlow holds true.
    val companiesVisible by viewModel.isLoadingFlow().collectAsStateWithLifecycle()
    // The primary button calls onUploadData. onSubmit is wired to the attendant link further down,
    // not to this button.
    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = buttonState,
        primaryButtonText = LocalizedText.UiTextRef(R.string.buyoffer_save_quotation_button),
        onPrimaryButtonClick = onUploadData,
    ) {
        Text(stringResource(R.string.buyoffer_save_quotation_header), style = AppTypography.body, modifier = Modifier.padding(vertical = Dimens.spacingMedium))
        // validateEmail runs before onReferencesChanged, so the view model's input and button
        // states are updated before the caller sees the text. The callback's second argument is
        // not used.
        EditText(
            modifier = Modifier.testTag("SaveQuotationView_EMAIL"),
            label = LocalizedText.UiTextRef(R.string.buyoffer_save_quotation_email),
            state = input,
            onTextChanged = { text, _ ->
                viewModel.validateEmail(text)
                onReferencesChanged(text)
            },
        )
        Text(
            stringResource(R.string.buyoffer_statements_check_all), style = AppTypography.linkStyle,
            modifier = Modifier.padding(vertical = Dimens.spacingSmall).clickable {
                // The selection is read only after toggleAll, so the callback gets the list as it
                // is after the toggle.
                viewModel.toggleAll()
                onCompaniesChanges(viewModel.getSelectedEmails())
            },
        )
        // One checkbox for each statement in the current list. A new emission from the flow
        // redraws them all.
        statements.forEach { item ->
            statementCheckBox(item, { id, checked ->
                viewModel.updateStatement(id, checked)
                // As with check-all, the update comes first so the reported list already includes
                // this tick.
                onCompaniesChanges(viewModel.getSelectedEmails())
            }, onDownloadFile)
        }
        if (companiesVisible) {
            Text(stringResource(R.string.buyoffer_statements_companies), style = AppTypography.linkStyle,
                modifier = Modifier.padding(vertical = Dimens.spacingSmall).clickable(onClick = onSelectStatements))
        }
        // This link is always shown, unlike the companies link above.
        Text(stringResource(R.string.buyoffer_statements_attendant), style = AppTypography.linkStyle,
            modifier = Modifier.padding(vertical = Dimens.spacingSmall).clickable(onClick = onSubmit))
    }
}
