package usecase.address

import app.api.AddressSuggestionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Streets of a zip code (and city, when known), narrowed by the text typed so far. */
class StreetSuggestionsUseCase(private val api: AddressSuggestionApi) {
    fun getSuggestions(input: String?, zipCode: String, city: String? = null): Flow<List<String>> =
        api.getSuggestions("street", input, zipCode, city).map { it.streets.orEmpty() }
}
