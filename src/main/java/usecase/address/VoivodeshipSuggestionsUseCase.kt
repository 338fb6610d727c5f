package usecase.address

import app.api.AddressSuggestionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The voivodeships that a zip code lies in. */
class VoivodeshipSuggestionsUseCase(private val api: AddressSuggestionApi) {
    fun getSuggestions(zipCode: String): Flow<List<String>> =
        api.getSuggestions("voivodeship", postCode = zipCode).map { it.voivodeships.orEmpty() }
}
