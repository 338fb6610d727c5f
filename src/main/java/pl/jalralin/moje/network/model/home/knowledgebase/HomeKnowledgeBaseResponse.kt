/*
 * Response that wraps one optional string value, which defaults to null.
 */
package pl.jalralin.moje.network.model.home.knowledgebase

import androidx.annotation.Keep

@Keep
data class HomeKnowledgeBaseResponse(
	val value: String? = null
)
