package app.api

import health2.HealthRequestHeaders
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.health.models.HealthCancelVisitBody
import pl.jalralin.moje.network.model.health.HealthMedicalPackageResponse
import pl.jalralin.moje.network.model.health.PribeNexResponse
import pl.jalralin.moje.network.model.health.HealthRefundsResponse
import pl.jalralin.moje.network.model.health.HealthVisitsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface HealthApi {

    @GET("health/medicalPackage")
    fun getMedicalPackage(): Flow<HealthMedicalPackageResponse>

    /**
     * Cancelling is a PUT with a body, and its reply is left unparsed.
     */
    @PUT("health/cancelVisit")
    fun cancelVisit(@Body body: HealthCancelVisitBody): Flow<ResponseBody>

    /**
     * HealthRequestHeaders is sent as the persons header. Retrofit turns it into text with
     * toString unless a String converter is registered.
     */
    @GET("health/visits")
    fun getVisits(@Header("persons") healthRequestHeader: HealthRequestHeaders): Flow<HealthVisitsResponse>

    @GET("health/refunds")
    fun getRefunds(@Header("persons") healthRequestHeader: HealthRequestHeaders): Flow<HealthRefundsResponse>

    @GET("health/packets")
    fun getPackets(): Flow<PribeNexResponse>
}
