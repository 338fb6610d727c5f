package app.melvovo.items

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.R
import usecase.address.VoivodeshipSuggestionsUseCase

/** The voivodeships to pick from: those the zip code lies in, or all of them when it gives none. */
class VoivodeshipSheetItemsUseCase(private val suggestions: VoivodeshipSuggestionsUseCase) {
    operator fun invoke(context: Context, zipCode: String?): Flow<List<String>> {
        val all = context.resources.getStringArray(R.array.voivodeships).toList()
        return if (zipCode.isNullOrBlank()) flowOf(all) else suggestions.getSuggestions(zipCode).map { it.ifEmpty { all } }
    }
}
