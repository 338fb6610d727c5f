/*
 * Joins a required communication type with optional email and phone contact details.
 */
package pl.jalralin.moje.network.model.health

import Qi.CommunicationType
import androidx.annotation.Keep

@Keep
data class CommunicationPreference(
    val type: CommunicationType,
    val email: String?,
    val phoneNumber: String?
)
