/*
 * Wraps the optional vehicle registration number nested in the process query data request.
 */
package pl.jalralin.moje.network.model.auto.initialData

import androidx.annotation.Keep

@Keep
class AutoBasicVehicleData(
    val registrationNumber: String?
)
