/*
 * Body that always names a ServiceName. The id, SystemCode and string-to-string data map are
 * optional and default to null.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep
import services.ServiceName
import pl.jalralin.moje.models.SystemCode

@Keep
data class ServiceAccessRequestBody(
    val serviceName: ServiceName,
    val id: String? = null,
    val systemCode: SystemCode? = null,
    val data: HashMap<String, String>? = null
)
