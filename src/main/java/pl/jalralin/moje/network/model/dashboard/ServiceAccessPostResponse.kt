/*
 * Holds an optional locationUrl and an optional list of ApiPairObject entries, and both default to
 * null.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.util.ApiPairObject

@Keep
data class ServiceAccessPostResponse(
    val locationUrl: String? = null,
    val data: List<ApiPairObject>? = null
)
