/*
 * A view model that holds two lists of statement checkboxes, a download status, three flags and a
 * next-button state, each exposed as a read-only StateFlow. loadStatements fills all of them from
 * process statements and already-checked keys. The two lists come from
 * filterPersonalDataAdministratorStatements and excludeSpecialStatements, each made unique by
 * contentId. updateItemChecked, toggleAll and setDownloadState change the lists or the status and
 * then call refreshButtonState. That call enables the button only when the status is DOWNLOADED
 * and every mandatory item in both lists is checked. The download status has to be set before
 * items are built, because it decides whether OWU statements are enabled.
 */
package app.statements

import button.ButtonStatus
import button.NextButtonState
import app.dispatchers.CoroutinesDispatcherProvider
import app.download.DownloadStatus
import app.process.statement.excludeSpecialStatements
import app.process.statement.filterPersonalDataAdministratorStatements
import app.process.statement.isOwu
import app.util3.indexOfFirstOrNull
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.jalralin.moje.core.model.statement.ProcessStatement
import statement.StatementCheckBoxViewData
import statement.allChecked
import statement.allMandatoryChecked
import statement.syncExpanded
import statement.updateErrors

class CustomizeViewModel(
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val primaryItems = MutableStateFlow<List<StatementCheckBoxViewData>>(emptyList())
    fun getPrimaryItems(): StateFlow<List<StatementCheckBoxViewData>> = primaryItems

    private val secondaryItems = MutableStateFlow<List<StatementCheckBoxViewData>>(emptyList())
    fun getSecondaryItems(): StateFlow<List<StatementCheckBoxViewData>> = secondaryItems

    private val downloadState = MutableStateFlow(DownloadStatus.INITIAL)
    fun getDownloadState(): StateFlow<DownloadStatus> = downloadState

    private val primaryFlag = MutableStateFlow(false)
    fun getPrimaryFlag(): StateFlow<Boolean> = primaryFlag

    private val secondaryFlag = MutableStateFlow(false)
    fun getSecondaryFlag(): StateFlow<Boolean> = secondaryFlag

    private val tertiaryFlag = MutableStateFlow(false)
    fun getTertiaryFlag(): StateFlow<Boolean> = tertiaryFlag

    private val buttonState = MutableStateFlow(NextButtonState())
    fun getButtonState(): StateFlow<NextButtonState> = buttonState

    /**
     * Primary ids come first, then secondary ids; items with a null id are left out, and a key
     * present in both lists appears twice.
     */
    fun getCheckedKeys(): List<String> =
        primaryItems.value.filter(StatementCheckBoxViewData::isChecked).mapNotNull(StatementCheckBoxViewData::id) +
        secondaryItems.value.filter(StatementCheckBoxViewData::isChecked).mapNotNull(StatementCheckBoxViewData::id)

    fun loadStatements(
        statements: List<ProcessStatement>?,
        checkedKeys: List<String>?,
        owuDownloadState: DownloadStatus,
        isPrimaryChecked: Boolean,
        isSecondaryChecked: Boolean,
        isTertiaryChecked: Boolean
    ) = launchBackground {
        // Must be set before buildItems runs, because isEnabled reads downloadState.value.
        downloadState.value = owuDownloadState
        primaryItems.value = filterPersonalDataAdministratorStatements(statements).buildItems(checkedKeys)
        secondaryItems.value = excludeSpecialStatements(statements).buildItems(checkedKeys)
        // The button starts disabled, and refreshButtonState then works out its real status from
        // the new lists.
        buttonState.value = NextButtonState(ButtonStatus.DISABLED)
        primaryFlag.value = isPrimaryChecked
        secondaryFlag.value = isSecondaryChecked
        tertiaryFlag.value = isTertiaryChecked
        refreshButtonState()
    }

    private fun List<ProcessStatement>?.buildItems(
        checkedKeys: List<String>?
    ): List<StatementCheckBoxViewData> {
        // Keeps the first statement for each contentId; a null list gives an empty list, and null
        // checkedKeys leaves every item unchecked.
        return this?.distinctBy(ProcessStatement::contentId)
            ?.map { statement ->
                val isChecked = checkedKeys?.any { it == statement.contentId } ?: false
                // OWU statements are enabled only once the download is DOWNLOADED, and every other
                // statement is always enabled.
                val isEnabled = !isOwu(statement) || downloadState.value == DownloadStatus.DOWNLOADED
                StatementCheckBoxViewData.fromProcessStatement(statement, isChecked, isEnabled)
            }
            ?: emptyList()
    }

    private fun refreshButtonState() = launchBackground {
        val isEnabled = downloadState.value == DownloadStatus.DOWNLOADED &&
            primaryItems.value.allMandatoryChecked() &&
            secondaryItems.value.allMandatoryChecked()
        // For example, if the status is DOWNLOADED but one mandatory secondary item is unchecked,
        // this writes DISABLED.
        buttonState.value = buttonState.value.copy(if (isEnabled) ButtonStatus.ENABLED else ButtonStatus.DISABLED)
    }

    fun setButtonState(buttonState: ButtonStatus) {
        // Sets the status directly without checking the items, and the next refreshButtonState
        // call replaces it.
        this.buttonState.value = this.buttonState.value.copy(buttonState)
    }

    fun setDownloadState(newState: DownloadStatus) {
        // Returns early on the same status, so repeated reports do not rebuild the lists or
        // refresh the button.
        if (newState == downloadState.value) return
        downloadState.value = newState
        primaryItems.value = primaryItems.value.updateErrors(newState == DownloadStatus.DOWNLOADED)
        secondaryItems.value = secondaryItems.value.updateErrors(newState == DownloadStatus.DOWNLOADED)
        refreshButtonState()
    }

    fun updateItemChecked(key: String?, checked: Boolean) {
        // Each list is searched on its own, so a key present in both lists is updated in both;
        // only the first match in each list changes.
        primaryItems.value.indexOfFirstOrNull { it.id == key }?.let { index ->
            primaryItems.value = primaryItems.value.toMutableList().apply {
                this[index] = this[index].copy(isChecked = checked)
            }.toList()
        }
        secondaryItems.value.indexOfFirstOrNull { it.id == key }?.let { index ->
            secondaryItems.value = secondaryItems.value.toMutableList().apply {
                this[index] = this[index].copy(isChecked = checked)
            }.toList()
        }
        refreshButtonState()
    }

    fun toggleAll() {
        // If every item in both lists is checked, newState is false and both lists get false;
        // otherwise both get true.
        val newState = !(primaryItems.value.allChecked() && secondaryItems.value.allChecked())
        primaryItems.value = primaryItems.value.syncExpanded(newState)
        secondaryItems.value = secondaryItems.value.syncExpanded(newState)
        refreshButtonState()
        // Toggling before any download has started moves the status to ERROR through
        // setDownloadState, which updates item errors and refreshes the button a second time.
        if (downloadState.value == DownloadStatus.INITIAL) setDownloadState(DownloadStatus.ERROR)
    }
}
