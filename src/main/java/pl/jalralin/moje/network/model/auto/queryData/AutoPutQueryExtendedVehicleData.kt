/*
 * Carries the vehicle details of an auto query as one immutable value that is built once and then
 * passed on. The @Keep annotation stops code shrinking tools from removing or renaming the class.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import vehicle.VehicleCategory
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBodyCondition
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoNonStandardUsage
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoUsage
import steering.SteeringWheel

/**
 * Only imported, leased and nonStandardUsages are non-nullable, so a caller must always supply
 * them; an empty list is allowed. Every other field may be null, and the steering wheel is held
 * twice, as a previous and a current value.
 */
@Keep
data class AutoPutQueryExtendedVehicleData(
    val type: String?,
    val category: VehicleCategory?,
    val bodyCondition: AutoBodyCondition?,
    val ecCode: Int?,
    val firstRegistrationDate: String?,
    val imported: Boolean,
    val leased: Boolean,
    val make: String?,
    val model: String?,
    val mileage: Int?,
    val nonStandardUsages: List<AutoNonStandardUsage>,
    val policyStartDate: String?,
    val productionYear: Int?,
    val previousSteeringWheel: SteeringWheel?,
    val currentSteeringWheel: SteeringWheel?,
    val truck: Boolean?,
    val usage: AutoUsage?,
    val vin: String?,
    val valueTypes: List<AutoValueType>?,
)
