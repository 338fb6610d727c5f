package statement

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The statements to tick, one checkbox a statement, each reporting its own item. */
@Composable
fun RegulationsView(
    statements: List<StatementCheckBoxViewData>,
    onSelectedStatementsChange: (StatementCheckBoxViewData, Boolean) -> Unit,
    onStatementDownloadClick: (StatementCheckBoxViewData) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        statements.forEach { item ->
            statementCheckBox(item, { _, checked -> onSelectedStatementsChange(item, checked) }, { onStatementDownloadClick(item) })
        }
    }
}
