/*
 * Holds basic home data: a type, a BasicAddressV2 address, flags and texts, all nullable, with the
 * policy start date kept as a String.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.BasicAddressV2

@Keep
data class HomePutQueryDataBasicHomeData(
    val type: String?,
    val address: BasicAddressV2?,
    val businessActivityInProperty: Boolean?,
    val cemeteryName: String?,
    val gravestoneInformation: String?,
    val houseInhabitedAtLeastNineMonths: Boolean?,
    val policyStartDate: String?,
    val meetsSafetyRequirements: Boolean?
)
