/*
 * Holds the systems list from a service-access GET reply; nullable, defaulting to empty.
 */
package pl.jalralin.moje.views.serviceAccess.rest

import androidx.annotation.Keep

@Keep
data class ServiceAccessGetResponse(
  val systems: List<ServiceAccessSystemItem>? = emptyList()
)
