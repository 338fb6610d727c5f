package usecase.address

import app.api.AddressSuggestionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Zip codes that begin with the digits typed so far. */
class ZipCodeSuggestionsUseCase(private val api: AddressSuggestionApi) {
    fun getSuggestions(zipCode: String): Flow<List<String>> =
        api.getSuggestions("postcode", zipCode).map { it.zipCodes.orEmpty() }
}
