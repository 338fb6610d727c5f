package usecase.address

import app.api.AddressSuggestionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Post offices of a zip code, narrowed by the text typed so far (none: all of them). */
class PostOfficeSuggestionsUseCase(private val api: AddressSuggestionApi) {
    fun getSuggestions(input: String?, zipCode: String): Flow<List<String>> =
        api.getSuggestions("post-office", input, zipCode).map { it.postOffices.orEmpty() }
}
