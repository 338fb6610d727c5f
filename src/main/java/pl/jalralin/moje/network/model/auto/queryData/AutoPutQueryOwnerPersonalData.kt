/*
 * Holds an owner's type, name and pesel for an auto query, and any of these may be null.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryOwnerPersonalData(
    val type: String?,
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
)
