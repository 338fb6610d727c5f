/*
 * Holds one statement's content with its version ids and owning document, Java-serializable as a
 * single value.
 */
package pl.jalralin.moje.models

import java.io.Serializable

data class Statement(
    val contentId: String,
    val versionId: String,
    val title: String,
    val content: String,
    val documentId: String,
    val documentName: String
): Serializable {
}
