/*
 * Fetches address suggestions as a Flow; only the type query parameter is required, and each
 * optional filter left null is dropped from the query string.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.network.model.address.suggestions.AddressSuggestions
import retrofit2.http.GET
import retrofit2.http.Query

interface AddressSuggestionApi {

    @GET("location/suggestions")
    fun getSuggestions(
        @Query("type") type: String,
        @Query("input") input: String? = null,
        @Query("postcode") postCode: String? = null,
        @Query("city") city: String? = null,
        @Query("autofill") autofill: Boolean? = null,
    ): Flow<AddressSuggestions>
}
