/*
 * Request body with a required service type plus optional id, system code and string-keyed data
 * map.
 */
package pl.jalralin.moje.views.serviceAccess.rest

import services.ServiceType
import androidx.annotation.Keep
import pl.jalralin.moje.models.SystemCode

@Keep
data class ServiceAccessRequestBody(
  val serviceName: ServiceType,
  val id: String? = null,
  val systemCode: SystemCode? = null,
  val data: HashMap<String, String>? = null
)
