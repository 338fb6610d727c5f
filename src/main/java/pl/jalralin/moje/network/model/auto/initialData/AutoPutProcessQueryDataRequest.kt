/*
 * Groups vehicle data, customer data and a list of statements into one request body.
 */
package pl.jalralin.moje.network.model.auto.initialData

import androidx.annotation.Keep

@Keep
class AutoPutProcessQueryDataRequest(
    val basicVehicleData: AutoBasicVehicleData,
    val basicCustomerData: AutoBasicCustomerData,
    val statements: List<AutoStatement>
)
