/*
 * Defines the immutable UI state of one statement checkbox and builds it from a ProcessStatement.
 * The derived flags tell the view whether a document link and an expand action apply. State
 * changes are made by copying an instance rather than mutating it.
 */
package statement

import app.process.statement.StatementSection
import pl.jalralin.moje.core.model.statement.ProcessStatement

/**
 * View data for a single statement checkbox.
 */
data class StatementCheckBoxViewData(
    val id: String?,
    val section: StatementSection?,
    val shortContent: String?,
    val fullContent: String?,
    val additionalInfoText: String?,
    val isObligatory: Boolean,
    val document: StatementCheckBoxDocument?,
    val isEnabled: Boolean,
    val isChecked: Boolean = false,
    val isError: Boolean = false,
    val isExpandedInitially: Boolean = false
) {
    /**
     * True only when a document exists and its id is non-null and non-blank. A document that has
     * only a name still counts as absent.
     */
    val hasDocument: Boolean
        get() = !document?.id.isNullOrBlank()

    /**
     * Expansion is offered only when the full text adds something. For short "A" and full "A" this
     * is false; for full "A B" it is true.
     */
    val hasExpandableContent: Boolean
        get() = !fullContent.isNullOrBlank() && fullContent != shortContent

    companion object {
        /**
         * Converts process statement domain model into checkbox view data.
         */
        fun fromProcessStatement(
            processStatement: ProcessStatement,
            isChecked: Boolean = false,
            isEnabled: Boolean = true
        ): StatementCheckBoxViewData {
            // obligatory == true maps a null flag to false. additionalInfoText starts as null, and
            // isError and isExpandedInitially keep their false defaults.
            return StatementCheckBoxViewData(
                id = processStatement.contentId,
                section = processStatement.section,
                shortContent = processStatement.shortContent,
                fullContent = processStatement.content,
                additionalInfoText = null,
                isObligatory = processStatement.obligatory == true,
                document = processStatement.document?.let {
                    StatementCheckBoxDocument(
                        id = it.id,
                        name = it.name
                    )
                },
                isEnabled = isEnabled,
                isChecked = isChecked
            )
        }
    }
}
