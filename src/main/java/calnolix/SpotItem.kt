/*
 * Plain value holder for a spot entry: an identifier, its content and three optional references.
 */
package calnolix

data class SpotItem(
    val id: String,
    val content: String,
    val taskId: String?,
    val creativeId: String?,
    val recGroup: String?,
)
