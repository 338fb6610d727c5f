/*
 * Names the rule kinds; ValidationRule parcels these constants by name.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class ValidationRuleType {
    REQUIRES
}
