/*
 * Kinds of validation rule; REQUIRES is the only constant defined.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class ValidationRuleType {
  REQUIRES
}
