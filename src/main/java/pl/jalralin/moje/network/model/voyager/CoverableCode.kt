/*
 * Fixed set of coverable codes, which Coverable parcels by constant name.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep

@Keep
enum class CoverableCode {
    IEMedicalTreatmentCosts,
    IEAssistancePackage,
    IEPersonalAccident,
    IEPrivateLiability,
    IETravelLuggage,
    IECompetitiveSports
}
