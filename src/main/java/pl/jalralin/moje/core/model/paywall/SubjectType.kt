/*
 * Kinds of insured subject, written to parcels by constant name.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class SubjectType {
  VEHICLE, PROPERTY, VOYAGER, GENERIC, LABORATORY_TESTS, MEDICAL_PACK, MEDICAL_VISIT, SPORT_SUBSCRIPTION
}
