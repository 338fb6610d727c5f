/*
 * Optional location URL plus paired values returned by a service-access POST.
 */
package pl.jalralin.moje.views.serviceAccess.rest

import androidx.annotation.Keep
import pl.jalralin.moje.models.ApiPairObject

@Keep
data class ServiceAccessPostResponse(
  val locationUrl: String? = null,
  val data: List<ApiPairObject>? = null
)
