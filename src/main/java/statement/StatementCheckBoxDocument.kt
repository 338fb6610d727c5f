package statement

/**
 * Document attached to a statement checkbox.
 */
data class StatementCheckBoxDocument(
    val id: String?,
    val name: String?
)
