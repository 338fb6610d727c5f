/*
 * Holds one optional string value, which is null when absent.
 */
package pl.jalralin.moje.network.model.auto.knowledgebase

import androidx.annotation.Keep

@Keep
data class KnowledgeBaseResponse(
    val value: String? = null
)
