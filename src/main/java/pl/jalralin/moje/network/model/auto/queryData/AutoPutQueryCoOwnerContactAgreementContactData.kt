/*
 * Holds a co-owner's identity details with a full address rather than only a postal code; each
 * field is nullable.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.BasicAddressV2

@Keep
data class AutoPutQueryCoOwnerContactAgreementContactData(
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val ofpdg: Boolean?,
    val regon: String?,
    val address: BasicAddressV2?
)
