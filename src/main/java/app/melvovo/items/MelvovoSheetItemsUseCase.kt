package app.melvovo.items

import android.content.Context
import kotlinx.coroutines.flow.Flow
import usecase.address.VoivodeshipSuggestionsUseCase

/** The voivodeships the voivodeship sheet offers: those of the zip code typed, as the address suggestions give them. */
class MelvovoSheetItemsUseCase(private val voivodeships: VoivodeshipSuggestionsUseCase) {
    operator fun invoke(context: Context, zipCode: String?): Flow<List<String>> = voivodeships.getSuggestions(zipCode.orEmpty())
}
