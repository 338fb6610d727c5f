/*
 * Reads the user's statements and a process's statements, and saves accepted ones with a PUT, in a
 * Flow form and a suspend form that send the same request. Both save forms wrap the reply in
 * Response, so a non-2xx status reaches the caller instead of failing the call.
 */
package app.api

import app.pairing.PairType
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import pl.jalralin.moje.network.model.statement.SetStatementsResponse
import pl.jalralin.moje.network.model.statement.UserStatementsRequest
import pl.jalralin.moje.network.model.statement.UserStatementsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface StatementsApi {

    @Headers("User-Agent: Java/app")
    @PUT("statements")
    fun setStatements(
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String,
        @Body body: UserStatementsRequest
    ): Flow<Response<SetStatementsResponse>>

    /**
     * The id token goes in the CodeY header and the process name in a process header, not in the
     * query as getProcessStatements sends it.
     */
    @GET("user/statements")
    fun getUserStatements(
        @Header("CodeY") idToken: String,
        @Header("process") process: String
    ): Flow<UserStatementsResponse>

    @GET("user/process/statements")
    fun getProcessStatements(
        @Query("process") process: PairType
    ): Flow<ProcessStatementsResponse>

    @Headers("User-Agent: Java/app")
    @PUT("statements")
    suspend fun setStatementsAsync(
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String,
        @Body body: UserStatementsRequest
    ): Response<SetStatementsResponse>
}
