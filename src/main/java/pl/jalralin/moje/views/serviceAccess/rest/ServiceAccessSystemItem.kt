/*
 * One system entry in the GET reply: id, name, client id, label and code, all nullable.
 */
package pl.jalralin.moje.views.serviceAccess.rest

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
