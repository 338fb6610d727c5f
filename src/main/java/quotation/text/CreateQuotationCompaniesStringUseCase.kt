/*
 * Builds a line-separated list of companies as a Compose AnnotatedString with a bold short name on
 * each line, emitted once from a cold flow.
 */
package quotation.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import kotlinx.coroutines.flow.flow
import pl.jalralin.moje.core.model.statement.StatementCompany

class CreateQuotationCompaniesStringUseCase {
    fun buildCompaniesFlow(companies: List<StatementCompany>?) = flow<AnnotatedString?> {
        // Null and empty lists emit null, but a non-empty list whose companies are all skipped
        // emits an empty AnnotatedString.
        if (companies.isNullOrEmpty()) {
            emit(null)
        } else {
            val companiesStringBuilder = AnnotatedString.Builder()

            // Companies missing a short name, name or address are dropped before indexing, so
            // index 0 is the first kept company and no leading separator appears.
            companies.filterNot {
                it.shortName.isNullOrBlank() || it.name.isNullOrBlank() || it.address.isNullOrBlank()
            }.forEachIndexed { index, statementCompany ->
                if (index > 0) {
                    companiesStringBuilder.append(System.lineSeparator())
                }

                companiesStringBuilder.withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("${statementCompany.shortName} -")
                }
                companiesStringBuilder.append(" ${statementCompany.name} -")
                companiesStringBuilder.append(" ${statementCompany.address}")
            }

            emit(companiesStringBuilder.toAnnotatedString())
        }
    }
}
