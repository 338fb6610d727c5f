package app.api

import health2.HealthRequestHeaders
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.health.models.HealthCancelVisitBody
import pl.jalralin.moje.network.model.health.HealthMedicalPackageResponse
import pl.jalralin.moje.network.model.health.HealthPacketsResponse
import pl.jalralin.moje.network.model.health.HealthRefundsResponse
import pl.jalralin.moje.network.model.health.HealthVisitsResponse
import okhttp3.MultipartBody
import pl.jalralin.moje.health.models.HealthLocation
import pl.jalralin.moje.network.model.health.HealthDiscountRequest
import pl.jalralin.moje.network.model.health.HealthDiscountResponse
import pl.jalralin.moje.health.models.HealthFindFacilitiesLaboratoryRequest
import pl.jalralin.moje.network.model.health.HealthFindFacilitiesResponse
import pl.jalralin.moje.health.models.HealthFindFacilitiesVisitRequest
import pl.jalralin.moje.network.model.health.HealthMedicalContractsRequest
import pl.jalralin.moje.network.model.health.HealthMedicalContractsResponse
import pl.jalralin.moje.network.model.health.HealthMedicalServicesResponse
import pl.jalralin.moje.network.model.health.HealthMedicalVisitPreparationResponse
import pl.jalralin.moje.network.model.health.HealthPostVisitRequest
import pl.jalralin.moje.network.model.health.HealthPostVisitResponse
import pl.jalralin.moje.health.models.HealthTimeslotRequest
import pl.jalralin.moje.network.model.health.HealthTimeslotResponse
import pl.jalralin.moje.network.model.health.HealthVisitAttachmentResponse
import pl.jalralin.moje.network.model.health.HealthVisitPaymentRequest
import pl.jalralin.moje.network.model.health.HealthVisitResponse
import pl.jalralin.moje.network.model.health.MedicalFacility
import pl.jalralin.moje.network.model.health.MedicalServiceType
import pl.jalralin.moje.network.model.health.MedicalSpecialization
import pl.jalralin.moje.core.model.statement.UserStatement
import pl.jalralin.moje.network.model.address.update.AddressUpdateRequest
import pl.jalralin.moje.network.model.address.update.AddressUpdateResponse
import pl.jalralin.moje.network.model.address.update.ConfirmAddressUpdateRequest
import pl.jalralin.moje.network.model.payment.PostPaymentResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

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
    fun getPackets(): Flow<HealthPacketsResponse>

    // The visit booking flow's requests (health/views/visit).

    /** The services of a type; a buy process lists those on sale, suggestions are the popular ones. */
    @GET("health/medicalServices")
    fun getMedicalServices(@Query("type") type: MedicalServiceType?, @Query("buyProcess") buyProcess: Boolean): Flow<HealthMedicalServicesResponse>

    /** The patient's contracts for the chosen services. */
    @POST("health/medicalContracts")
    fun getMedicalContracts(@Body body: HealthMedicalContractsRequest): Flow<HealthMedicalContractsResponse>

    /** The places whose name starts with the typed text, where the service is offered. */
    @GET("health/locations")
    fun getLocations(@Query("serviceCode") serviceCode: String?, @Query("query") query: String): Flow<List<HealthLocation>>

    @POST("health/facilities/visit")
    fun findFacilities(@Body body: HealthFindFacilitiesVisitRequest): Flow<HealthFindFacilitiesResponse>

    @POST("health/facilities/laboratory")
    fun findLaboratoryFacilities(@Body body: HealthFindFacilitiesLaboratoryRequest): Flow<HealthFindFacilitiesResponse>

    /** A facility's free slots, by day, between the request's dates. */
    @POST("health/timeslots")
    fun getTimeslots(@Body body: HealthTimeslotRequest): Flow<HealthTimeslotResponse>

    /** The specializations of the doctors who issue referrals. */
    @GET("health/specializations")
    fun getSpecializations(@Query("serviceCode") serviceCode: String?): Flow<List<MedicalSpecialization>>

    /** The facilities that issue referrals of a specialization. */
    @GET("health/referralFacilities")
    fun getReferralFacilities(@Query("specialization") specialization: String?): Flow<List<MedicalFacility>>

    /** The statements the patient accepts to book a visit at the facility. */
    @GET("health/facilityStatements")
    fun getFacilityStatements(@Query("facility") facilityCode: String?): Flow<List<UserStatement>>

    /** Asks for a change of the correspondence address: an SMS code comes to confirm it with. */
    @POST("health/address")
    fun updateAddress(@Body body: AddressUpdateRequest): Flow<AddressUpdateResponse>

    /** Confirms the change with the SMS code (a wrong code answers 409). */
    @POST("health/address/confirm")
    fun confirmAddressUpdate(@Body body: ConfirmAddressUpdateRequest): Flow<ResponseBody>

    @POST("health/discount")
    fun checkDiscount(@Body body: HealthDiscountRequest): Flow<HealthDiscountResponse>

    /** Books the visit; a slot taken meanwhile answers 409. */
    @POST("health/visit")
    fun postVisit(@Body body: HealthPostVisitRequest): Flow<HealthPostVisitResponse>

    @Multipart
    @POST("health/visit/{visitId}/attachment")
    fun uploadAttachment(@Path("visitId") visitId: String, @Part file: MultipartBody.Part): Flow<HealthVisitAttachmentResponse>

    @GET("health/visit/{visitId}")
    fun getVisitDetails(@Path("visitId") visitId: String, @Query("contract") contract: String?): Flow<HealthVisitResponse>

    @GET("health/visitPreparation")
    fun getVisitPreparation(@Query("serviceCode") serviceCode: String?): Flow<HealthMedicalVisitPreparationResponse>

    /** Starts the payment of a booked visit's invoice: the paywall's transaction. */
    @POST("health/visitPayment")
    fun startVisitPayment(@Body body: HealthVisitPaymentRequest): Flow<PostPaymentResponse>
}
