/*
 * Enumerates three document kinds; Keep stops shrinkers renaming the constants.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class DocumentType {
    OFFER, POLICY, SUBSCRIPTION
}
