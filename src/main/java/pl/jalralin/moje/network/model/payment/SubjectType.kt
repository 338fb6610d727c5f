/*
 * Subject kinds; parcels store the constant's name, so renames break reading.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class SubjectType {
    VEHICLE,
    PROPERTY,
    VOYAGER,
    GENERIC,
    LABORATORY_TESTS,
    MEDICAL_PACK,
    MEDICAL_VISIT,
    SPORT_SUBSCRIPTION;
}
