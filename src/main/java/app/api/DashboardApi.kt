/*
 * Serves the dashboard: the user's products and claims, the service access list, and posts of
 * service access and service actions.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.dashboard.ClaimsResponse
import pl.jalralin.moje.network.model.dashboard.Products
import pl.jalralin.moje.network.model.dashboard.ServiceAccessGetResponse
import pl.jalralin.moje.network.model.dashboard.ServiceAccessPostResponse
import pl.jalralin.moje.network.model.dashboard.ServiceAccessRequestBody
import pl.jalralin.moje.views.serviceAccess.rest.ServiceActionRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DashboardApi {

    @POST("service/actions")
    fun postServiceActions(@Body body: ServiceActionRequestBody): Flow<ResponseBody>

    /**
     * Shares the service/access path with getServiceAccessList; only the HTTP method tells the two
     * apart, and the POST has its own response type.
     */
    @POST("service/access")
    fun postServiceAccess(@Body body: ServiceAccessRequestBody): Flow<ServiceAccessPostResponse>

    @GET("user/products")
    fun getProducts(): Flow<Products>

    @GET("user/claims")
    fun getClaims(): Flow<ClaimsResponse>

    @GET("service/access")
    fun getServiceAccessList(): Flow<ServiceAccessGetResponse>
}
