package app.melvovo.items

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.R
import usecase.address.VoivodeshipSuggestionsUseCase

/** The voivodeships to pick from: those the zip code lies in, or all of them without one. */
class MelvovoSheetItemsUseCase(private val suggestions: VoivodeshipSuggestionsUseCase) {
    operator fun invoke(context: Context, zipCode: String?): Flow<List<String>> =
        if (zipCode.isNullOrBlank()) flowOf(context.resources.getStringArray(R.array.voivodeships).toList())
        else suggestions.getSuggestions(zipCode)
}
