/*
 * Holds one co-owner's identity details and postal code, each of which may be null.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryCoOwner(
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val ofpdg: Boolean?,
    val regon: String?,
    val postalCode: String?
)
