/*
 * Reads the phone callback options and posts a callback request; the request's reply is returned
 * undecoded as a ResponseBody.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.callback.CallbackOptionsResponse
import pl.jalralin.moje.network.model.callback.CallbackPhoneCallRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CallbackApi {

    @GET("user/phoneCall/options")
    fun getCallbackOptions(): Flow<CallbackOptionsResponse>

    @POST("user/phoneCall/request")
    fun requestPhoneCall(@Body body: CallbackPhoneCallRequest): Flow<ResponseBody>
}
