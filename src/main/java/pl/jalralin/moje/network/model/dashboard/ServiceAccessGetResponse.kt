/*
 * Holds the list of systems; it defaults to empty in the constructor but still accepts null.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep

@Keep
data class ServiceAccessGetResponse(val systems: List<ServiceAccessSystemItem>? = emptyList())
