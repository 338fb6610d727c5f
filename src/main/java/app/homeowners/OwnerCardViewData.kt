/*
 * Display data for one owner card; every field may be null.
 */
package app.homeowners

import pl.jalralin.moje.core.model.address.BasicAddressV2

data class OwnerCardViewData(
    val firstName: String?,
    val lastName: String?,
    val pesel: String?,
    val residentialAddress: BasicAddressV2?,
    val correspondenceAddress: BasicAddressV2?,
)
