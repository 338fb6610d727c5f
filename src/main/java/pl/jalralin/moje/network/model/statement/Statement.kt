/*
 * Bundles a statement's title and text with its content, version and document identifiers, and
 * Serializable allows Java serialization of the whole object.
 */
package pl.jalralin.moje.network.model.statement

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Statement(
        val contentId: String,
        val versionId: String,
        val title: String,
        val content: String,
        val documentId: String,
        val documentName: String
) : Serializable
