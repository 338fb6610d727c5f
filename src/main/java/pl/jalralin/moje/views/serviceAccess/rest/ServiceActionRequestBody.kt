/*
 * Request body asking a named service to run an action with paired data; its companion builds the
 * body for a global logout carrying the ID token.
 */
package pl.jalralin.moje.views.serviceAccess.rest

import services.ActionType
import services.ServiceName
import androidx.annotation.Keep
import pl.jalralin.moje.models.ApiPairObject

@Keep
data class ServiceActionRequestBody(
    private val serviceName: ServiceName,
    private val action: ActionType,
    private val data: List<ApiPairObject> = emptyList()
) {
    companion object {
        /**
         * The given token goes in as id_token_hint, next to a fixed global_detach logout type.
         */
        fun createLogoutBody(idToken: String): ServiceActionRequestBody {
            return ServiceActionRequestBody(
                serviceName = ServiceName.IDREPO,
                action = ActionType.notify_nofe_outgoing,
                data = listOf(
                    ApiPairObject("logout_type", "global_detach"),
                    ApiPairObject("id_token_hint", idToken)
                )
            )
        }
    }
}
