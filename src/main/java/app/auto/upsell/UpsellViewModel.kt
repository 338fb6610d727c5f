/*
 * Keeps the upsell coverage options, the codes the user has picked and the next-button state as
 * StateFlows that a screen observes. loadUpsellState fills all three from an AutoSavedState inside
 * launchBackground and returns that Job. Options whose code is null or blank are dropped. The
 * button stays in the default NextButtonState until that load has run, and only then becomes
 * ENABLED. After loading, setCodeSelected edits the selection one code at a time, so the screen
 * never has to reload the whole state.
 */
package app.auto.upsell

import app.auto.owners.AutoSavedState
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.network.model.auto.queryData.section.upsell.AutoUpsellCoverageOption

class UpsellViewModel(dispatchers: CoroutinesDispatcherProvider) : BaseViewModel(dispatchers) {
    private val coverageOptionsFlow = MutableStateFlow<List<AutoUpsellCoverageOption>>(emptyList())

    private val selectedCodesFlow = MutableStateFlow<List<String>>(emptyList())

    private val statusFlow = MutableStateFlow(NextButtonState())

    fun getCoverageOptionsFlow(): StateFlow<List<AutoUpsellCoverageOption>> = coverageOptionsFlow

    fun getSelectedCodesFlow(): StateFlow<List<String>> = selectedCodesFlow

    fun getStatus(): StateFlow<NextButtonState> = statusFlow

    fun getSelectedCodes(): List<String> = selectedCodesFlow.value

    fun loadUpsellState(state: AutoSavedState): Job = launchBackground {
        val upsellOptions = state.processData.queryData.sections?.upsell?.upsellCoverageOptions.orEmpty()
        val filteredOptions = upsellOptions
            .filter { !it.code.isNullOrBlank() }

        coverageOptionsFlow.value = filteredOptions
        // The saved selection is restored as stored and is not checked against the filtered
        // options, so it may hold codes that no visible option has.
        selectedCodesFlow.value = state.selectedUpsellItems ?: emptyList()
        statusFlow.value = NextButtonState(ButtonStatus.ENABLED)
    }

    fun setCodeSelected(code: String?, isSelected: Boolean) {
        val safeCode = code ?: return
        // Editing a copy and assigning it back gives the StateFlow a new list. If nothing changed,
        // the new list equals the old one and the StateFlow emits nothing.
        val currentCodes = selectedCodesFlow.value.toMutableList()

        // Each code is added only when absent and removed only when present, so the list never
        // holds duplicates; selecting "A" twice still leaves ["A"].
        if (!isSelected && safeCode in currentCodes) {
            currentCodes.remove(safeCode)
        } else if (isSelected && safeCode !in currentCodes) {
            currentCodes.add(safeCode)
        }

        selectedCodesFlow.value = currentCodes
    }
}
