/*
 * Keeps the voivodeship list state for a sheet: loadVoivodeships resets it to Loading, then
 * replaces it with a Success holding each list the items use case emits. Readers get it only
 * through the read-only items flow.
 */
package app.melvovo.sheet

import android.content.Context
import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import app.melvovo.items.VoivodeshipSheetItemsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VoivodeshipSheetViewModel(
    private val getVoivodeshipSheetItemsUseCase: VoivodeshipSheetItemsUseCase,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Starts as Loading, so a reader that subscribes before any load sees the loader state.
     */
    private val itemsState = MutableStateFlow<SheetState>(SheetState.Loading)
    val items: StateFlow<SheetState>
        get() = itemsState

    fun loadVoivodeships(context: Context, zipCode: String?) = launchBackground {
        // Resetting to Loading on every call makes a reload show the loader instead of the
        // previous list.
        itemsState.value = SheetState.Loading
        // A null zip code is passed on to the use case unchanged.
        getVoivodeshipSheetItemsUseCase.invoke(context, zipCode)
            .collectWith {
                // Each emission replaces the whole list.
                itemsState.value = SheetState.Success(it)
            }
    }

    sealed class SheetState {
        data object Loading : SheetState()
        data class Success(val response: List<String>) : SheetState()
    }
}
