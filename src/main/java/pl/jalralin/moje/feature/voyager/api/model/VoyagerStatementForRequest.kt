/*
 * Reduced statement form that carries only a non-null contentId.
 */
package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep

@Keep
data class VoyagerStatementForRequest(
    val contentId: String
)
