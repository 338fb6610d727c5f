/*
 * Pairs a type tag with a nullable list of selected upsell coverage strings.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryUpsell (
    val type: String?,
    val selectedUpsellCoverages: List<String>?
)
