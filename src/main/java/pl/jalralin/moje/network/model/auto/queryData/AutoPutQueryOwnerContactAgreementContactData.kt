/*
 * Holds a contact's name, identifiers and optional address list for an auto query, each of them
 * nullable.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.BasicAddressV2

@Keep
data class AutoPutQueryOwnerContactAgreementContactData(
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val regon: String?,
    val addresses: List<BasicAddressV2>?,
)
