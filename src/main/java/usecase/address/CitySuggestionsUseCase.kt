package usecase.address

import app.api.AddressSuggestionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Cities of a zip code, narrowed by the text typed so far (none: all of them). */
class CitySuggestionsUseCase(private val api: AddressSuggestionApi) {
    fun getSuggestions(input: String?, zipCode: String): Flow<List<String>> =
        api.getSuggestions("city", input, zipCode).map { it.cities.orEmpty() }
}
