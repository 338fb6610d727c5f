/*
 * One system entry with ids, name, label and SystemCode. Every field is nullable and defaults to
 * null, so a partial entry can still be built.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep
import pl.jalralin.moje.models.SystemCode

@Keep
data class ServiceAccessSystemItem(
    val systemId: String? = null,
    val systemName: String? = null,
    val clientId: String? = null,
    val systemLabel: String? = null,
    val systemCode: SystemCode? = null
)
