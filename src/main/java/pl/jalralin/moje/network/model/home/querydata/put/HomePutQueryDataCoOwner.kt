/*
 * Holds one co-owner's first and last names, pesel and BasicAddressV2 address, each nullable.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.BasicAddressV2

@Keep
data class HomePutQueryDataCoOwner(
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val address: BasicAddressV2?,
)
