/*
 * Combines statement text and the formatted attendant into one view-data object, emitted once from
 * a cold flow. The attendant text comes from the injected CreateAttendantStringUseCase, whose flow
 * is collected inside this one.
 */
package quotation.text

import android.content.Context
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import app.ui.compose.QuotationDistributorViewData
import pl.jalralin.moje.core.model.quotation.AttendantData
import pl.jalralin.moje.core.model.statement.ProcessStatement

class CreateQuotationAttendantUseCase(
    private val createQuotationAttendantStringUseCase: CreateAttendantStringUseCase
) {
    fun buildStatementAttendantFlow(
        currentStatement: ProcessStatement?,
        storedStatement: ProcessStatement?,
        attendantData: AttendantData?,
        context: Context?
    ) = flow<QuotationDistributorViewData?> {
        // Only a missing context emits null; null statements or attendant data still produce view
        // data with null fields.
        if (context == null) {
            emit(null)
        } else {
            // Full content is preferred and short content is the fallback for both statements, and
            // the stored statement fills the short-content field.
            val content =
                currentStatement?.content ?: currentStatement?.shortContent
            val shortContent =
                storedStatement?.content ?: storedStatement?.shortContent
            val attendant =
                createQuotationAttendantStringUseCase.buildAttendantFlow(attendantData, context)
                    .firstOrNull()

            emit(
                QuotationDistributorViewData(
                    statementContent = content,
                    statementShortContent = shortContent,
                    attendantString = attendant
                )
            )
        }
    }
}
