/*
 * Declares the sport module's calls: location and facility hints, filtered search, facility
 * details, and the category, activity and convenience dictionaries. It also covers subscription
 * details, plans, payment and cancelling, activity history and access code generation. Lists come
 * back wrapped in SportApiDataList. The three dictionary reads share one path and differ only in
 * the type query fixed in each path string. These three are the only suspend calls; all the others
 * return Flow.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.sport.CategoryDictionaryModel
import pl.jalralin.moje.network.model.sport.ClientActivityHistoryModel
import pl.jalralin.moje.network.model.sport.DetailsSportApiModel
import pl.jalralin.moje.network.model.sport.GenerateCodeBodyModel
import pl.jalralin.moje.network.model.sport.GenerateCodeResponseModel
import pl.jalralin.moje.network.model.sport.SearchHintSportModel
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsModel
import pl.jalralin.moje.network.model.sport.payment.SubscriptionCancelRequest
import pl.jalralin.moje.network.model.sport.payment.SubscriptionPaymentRequest
import pl.jalralin.moje.network.model.sport.payment.SubscriptionPaymentResponse
import pl.jalralin.moje.network.model.sport.payment.SubscriptionPlansResponse
import pl.jalralin.moje.network.repository.SportApiDataList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface SportApi {

    /**
     * The fixed type=LOCATION sits in the path string, and Retrofit appends the location parameter
     * after it.
     */
    @GET("sport/hint?type=LOCATION")
    fun searchLocationHints(
        @Query("location") query: String
    ): Flow<SportApiDataList<SearchHintSportModel>>

    @GET("sport/subscriptionDetails")
    fun getSubscriptionDetails(): Flow<SubscriptionDetailsModel>

    @POST("sport/cancelSubscription")
    fun cancelSubscription(
        @Body body: SubscriptionCancelRequest
    ): Flow<ResponseBody>

    @GET("sport/dictionary?type=SPORT_CATEGORIES")
    suspend fun getSportCategories(): SportApiDataList<CategoryDictionaryModel>

    @GET("sport/details")
    fun getSportDetails(@Query("facilityId") facilityId: Long): Flow<DetailsSportApiModel>

    @GET("sport/subscriptionPlans")
    fun getSubscriptionPlans(@Query("isRenew") isRenew: Boolean): Flow<SubscriptionPlansResponse>

    @POST("sport/subscriptionPayment")
    fun paySubscription(
        @Body body: SubscriptionPaymentRequest
    ): Flow<SubscriptionPaymentResponse>

    @GET("sport/dictionary?type=SPORT_ACTIVITIES")
    suspend fun getSportActivities(): SportApiDataList<CategoryDictionaryModel>

    /**
     * Each list becomes one repeated query parameter per element, so activities [3, 7] gives
     * activities=3&activities=7, and an empty list adds nothing. A null location, null coordinates
     * and a null radius are left out.
     */
    @GET("sport/search")
    fun searchSport(
        @Query("query") query: String,
        @Query("location") locationQuery: String?,
        @Query("activities") activitiesFilters: List<Long>,
        @Query("parentSubscriptionIds") parentSubscriptionIds: List<Long>,
        @Query("relatedSubscriptionIds") relatedSubscriptionIds: List<Long>,
        @Query("conveniences") conveniencesFilters: List<Long>,
        @Query("categories") categoryFilters: List<Long>,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("radius") radius: Int?,
    ): Flow<SportApiDataList<SearchResultSportModel>>

    @GET("sport/hint?type=FACILITY")
    fun searchFacilityHints(@Query("query") query: String): Flow<SportApiDataList<SearchHintSportModel>>

    @GET("sport/dictionary?type=SPORT_CONVENIENCES")
    suspend fun getSportConveniences(): SportApiDataList<CategoryDictionaryModel>

    /**
     * Both subscription-id values are optional: a null header and a null query parameter are each
     * dropped on their own, so the server may get either, both or neither, while limit is always
     * sent.
     */
    @GET("sport/clientActionHistory")
    fun getClientActivityHistory(
        @Header("subscription-id") subscriberId: Long?,
        @Query("limit") size: Int,
        @Query("subscription-id") fakeSubscriberId: Long?,
    ): Flow<ClientActivityHistoryModel>

    /**
     * Force-Network is a custom header sent exactly as written; OkHttp gives it no meaning of its
     * own.
     */
    @Headers("Force-Network: true")
    @POST("sport/generateCode")
    fun generateCode(@Body accessCodeParamsDTO: GenerateCodeBodyModel): Flow<GenerateCodeResponseModel>

    /**
     * Both path values are URL-encoded into devices/{device_id}/modules/{module_type_id}, and the
     * reply stays an undecoded ResponseBody.
     */
    @GET("devices/{device_id}/modules/{module_type_id}")
    @Headers("User-Agent: Java/app")
    fun getDeviceModule(
        @Path("device_id") device_id: String,
        @Path("module_type_id") module_type_id: String
    ): Flow<ResponseBody>
}
