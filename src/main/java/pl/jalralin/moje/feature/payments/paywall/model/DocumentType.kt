/*
 * Two document kinds; @Keep stops code shrinking from renaming them.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import androidx.annotation.Keep

@Keep
enum class DocumentType {
    OFFER, POLICY
}
