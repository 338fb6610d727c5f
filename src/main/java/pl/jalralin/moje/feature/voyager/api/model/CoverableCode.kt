/*
 * Lists the coverage kinds a Coverable can carry; Coverable parcels them by constant name.
 */
package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep

@Keep
enum class CoverableCode() {
    IEMedicalTreatmentCosts,
    IEAssistancePackage,
    IEPersonalAccident,
    IEPrivateLiability,
    IETravelLuggage,
    IECompetitiveSports
}
