/*
 * Pairs a statement with its formatted company list in QuotationCompanyViewData, emitted once from
 * a cold flow.
 */
package quotation.text

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import quotation.company.QuotationCompanyViewData
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.model.statement.StatementCompany

class CreateStatementCompaniesUseCase(
    private val createQuotationCompaniesStringUseCase: CreateQuotationCompaniesStringUseCase
) {
    fun buildStatementCompaniesFlow(
        statement: ProcessStatement?,
        companies: List<StatementCompany>?
    ) = flow {
        // firstOrNull collects the inner flow's single emission, so a null or empty company list
        // gives null companies, while the statement is passed through unchanged, even when null.
        val companiesString =
            createQuotationCompaniesStringUseCase.buildCompaniesFlow(companies).firstOrNull()

        emit(
            QuotationCompanyViewData(
                withdrawalStatement = statement,
                companies = companiesString
            )
        )
    }
}
