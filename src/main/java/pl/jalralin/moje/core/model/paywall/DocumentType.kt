/*
 * Lists offer, policy and subscription document kinds; @Keep stops shrinkers renaming them.
 */
package pl.jalralin.moje.core.model.paywall

import androidx.annotation.Keep

@Keep
enum class DocumentType {
  OFFER,
  POLICY,
  SUBSCRIPTION,
}
