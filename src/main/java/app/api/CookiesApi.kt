/*
 * Reads and saves the cookie consent statements on one path, crmi/statements: the GET returns the
 * typed statements and the POST returns the raw body.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.cookies.CookiesStatementsRequest
import pl.jalralin.moje.network.model.cookies.CookiesStatementsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CookiesApi {

    @GET("crmi/statements")
    fun getCookiesStatements(): Flow<CookiesStatementsResponse>

    @POST("crmi/statements")
    fun postCookiesStatements(@Body body: CookiesStatementsRequest): Flow<ResponseBody>
}
