/*
 * Carries a single content identifier as a non-null string; not parcelable.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep

@Keep
data class VoyagerStatementForRequest(
    val contentId: String
)
