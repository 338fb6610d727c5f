/*
 * Lists the kinds of insured subject a SubjectOfInsurance can carry.
 */
package pl.jalralin.moje.feature.payments.paywall.model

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
}
