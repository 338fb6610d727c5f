package regulationsui

import androidx.lifecycle.ViewModel
import app.download.DownloadStatus
import button.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import pl.jalralin.moje.core.model.statement.ProcessStatement
import statement.StatementCheckBoxViewData
import statement.allMandatoryChecked
import statement.checkedIds
import statement.setExpandedForId

/**
 * The purchase statements of the travel flow: the consents ticked, the general terms' document (which must be downloaded
 * first where [setup] says so) and the continue button, enabled once every obligatory consent is ticked.
 */
class VoyagerRegulationsViewModel : ViewModel() {

    val statements = MutableStateFlow<List<StatementCheckBoxViewData>>(emptyList())
    val documentStatus = MutableStateFlow(DownloadStatus.INITIAL)
    val buttonState = MutableStateFlow(ButtonState.DISABLED)
    var hasCompanies = false
        private set
    var hasAttendant = false
        private set
    private var isDocumentRequired = false

    val selectedConsents: List<String> get() = statements.value.checkedIds()

    fun setup(
        statements: List<ProcessStatement>?,
        consents: List<String>,
        documentStatus: DownloadStatus,
        hasCompanies: Boolean,
        isDocumentRequired: Boolean,
        hasAttendant: Boolean,
    ) {
        this.statements.value = statements.orEmpty().map { StatementCheckBoxViewData.fromProcessStatement(it, it.contentId in consents) }
        this.documentStatus.value = documentStatus
        this.hasCompanies = hasCompanies
        this.isDocumentRequired = isDocumentRequired
        this.hasAttendant = hasAttendant
        updateButtonState(ButtonState.ENABLED)
    }

    fun check(id: String, checked: Boolean) {
        statements.value = statements.value.setExpandedForId(id, checked)
        updateButtonState(ButtonState.ENABLED)
    }

    fun updateDocumentStatus(status: DownloadStatus) {
        documentStatus.value = status
        updateButtonState(ButtonState.ENABLED)
    }

    /** LOADING shows as asked; otherwise the button is enabled only with the obligatory consents (and the document) in place. */
    fun updateButtonState(state: ButtonState) {
        val ready = statements.value.allMandatoryChecked() && (!isDocumentRequired || documentStatus.value == DownloadStatus.DOWNLOADED)
        buttonState.value = if (state == ButtonState.LOADING || ready) state else ButtonState.DISABLED
    }
}
