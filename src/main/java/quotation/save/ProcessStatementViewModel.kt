/*
 * Drives a statement-consent form with an email field, keeping the input, the checkbox list,
 * loading and submitted flags and the next-button state in StateFlows that the UI observes. submit
 * resets the input, rebuilds the checkboxes from ProcessStatement data and preselected ids, and
 * disables the button. It then validates any given email. Each change to the email result or a
 * checkbox, and each toggle-all, ends in updateButtonState. That enables the button only when the
 * input is valid and all mandatory statements are checked.
 */
package quotation.save

import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.util3.collectWith
import app.util3.indexOfFirstOrNull
import app.validation3.EmailValidator
import app.validation3.ValidationResult
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.model.statement.ProcessStatement
import statement.StatementCheckBoxViewData
import statement.allChecked
import statement.allMandatoryChecked
import statement.syncExpanded

class ProcessStatementViewModel(
    dispatcher: CoroutinesDispatcherProvider, private val validateEmailUseCase: EmailValidator
) : BaseViewModel(dispatcher) {

    private val inputState = MutableStateFlow(EditTextViewData())

    private val statements = MutableStateFlow<List<StatementCheckBoxViewData>>(emptyList())


    private val isLoading = MutableStateFlow(false)

    private val isSubmitted = MutableStateFlow(false)

    private val buttonState = MutableStateFlow(NextButtonState())

    /**
     * Returns the ids of checked rows in list order, dropping rows whose id is null.
     */
    fun getSelectedEmails(): List<String> {
        return statements.value
            .filter { it.isChecked }
            .mapNotNull { it.id }
    }


    /**
     * Returns the input text that validateEmail stores, not the errorMessage field.
     */
    fun getInputError(): String? {
        return inputState.value.input
    }


    fun getInputStateFlow(): StateFlow<EditTextViewData> {
        return inputState
    }

    fun getButtonStateFlow(): StateFlow<NextButtonState> {
        return buttonState
    }

    fun getStatementsFlow(): StateFlow<List<StatementCheckBoxViewData>> {
        return statements
    }

    /**
     * Runs in a background coroutine. It resets the input and button, then stores isExpanded as
     * isLoading and clears isSubmitted. A null or blank email skips validation and leaves the
     * fresh, enabled input state.
     */
    fun submit(
        email: String?, statements: List<ProcessStatement>?, emails: List<String>?, isExpanded: Boolean
    ) = launchBackground {
        setInputEnabled()
        applyStatements(statements, emails)
        setButtonDisabled()
        isLoading.value = isExpanded
        isSubmitted.value = false
        if (!email.isNullOrBlank()) {
            validateEmail(email)
        }
        updateButtonState()
    }

    fun isLoadingFlow(): StateFlow<Boolean> {
        return isLoading
    }

    fun isSubmittedFlow(): StateFlow<Boolean> {
        return isSubmitted
    }

    /**
     * The positional copy replaces only the first constructor field of NextButtonState and keeps
     * the rest.
     */
    fun setButtonState(buttonState: ButtonStatus) {
        this.buttonState.value = this.buttonState.value.copy(buttonState)
    }


    /**
     * Stores the email first, then collects validator results on IO. Each emitted result sets or
     * clears errorMessage and recomputes the button, so a multi-value flow updates the UI each
     * time.
     */
    fun validateEmail(email: String) = launchBackground {
        inputState.value = inputState.value.copy(input = email)
        val flow = validateEmailUseCase.validateEmail(email).flowOn(Dispatchers.IO)
        flow.collectWith { result ->
            val errorMessage = when (result) {
                is ValidationResult.ValidationError -> result.error
                is ValidationResult.Valid -> null
            }
            inputState.value = inputState.value.copy(errorMessage = errorMessage)
            updateButtonState()
        }
    }


    /**
     * Replaces the whole input state, discarding any earlier text and error.
     */
    private fun setInputEnabled() {
        inputState.value = EditTextViewData(state = CessionInputState.ENABLED_INPUT)
    }

    private fun setButtonDisabled() {
        buttonState.value = NextButtonState(ButtonStatus.DISABLED)
    }

    private fun applyStatements(
        statements: List<ProcessStatement>?, emails: List<String>?
    ) {
        this.statements.value = buildStatements(statements, emails)
    }

    /**
     * Null statements give an empty list. Duplicates by contentId keep the first occurrence. A row
     * is checked when its contentId appears in emails; for example, contentIds a, a, b with emails
     * [b] give two rows, a unchecked and b checked. Null or empty emails check nothing.
     */
    private fun buildStatements(
        statements: List<ProcessStatement>?, emails: List<String>?
    ): List<StatementCheckBoxViewData> {

        if (statements == null) {
            return emptyList()
        }

        val uniqueStatements = statements
            .distinctBy { it.contentId }

        val checkedIds = emails
            ?.takeIf { it.isNotEmpty() }
            ?.toSet()
            .orEmpty()

        return uniqueStatements.map { statement ->
            val isChecked = statement.contentId in checkedIds
            StatementCheckBoxViewData.fromProcessStatement(
                processStatement = statement, isChecked = isChecked
            )
        }
    }

    /**
     * An unknown id changes nothing and does not recompute the button. Otherwise a new list
     * holding the updated row is assigned, so the StateFlow sees an unequal value and emits.
     */
    fun updateStatement(id: String, isChecked: Boolean) {
        val index = statements.value.indexOfFirstOrNull { it.id == id }
        if (index != null) {
            val updatedList = statements.value.toMutableList()
            updatedList[index] = updatedList[index].copy(isChecked = isChecked)
            statements.value = updatedList.toList()
            updateButtonState()
        }
    }


    /**
     * Reads the current snapshots of both flows. For example, a valid email with one unchecked
     * mandatory statement gives DISABLED.
     */
    private fun updateButtonState() = launchBackground {
        val emailValid = inputState.value.isValid()
        val checkedValid = statements.value.allMandatoryChecked()

        val newStatus = if (emailValid && checkedValid) {
            ButtonStatus.ENABLED
        } else ButtonStatus.DISABLED

        buttonState.value = buttonState.value.copy(newStatus)
    }

    /**
     * If every statement is checked, passes false to syncExpanded; otherwise it passes true. It
     * then recomputes the button.
     */
    fun toggleAll() {
        val allChecked = getStatementsFlow().value.allChecked()
        val newExpanded = !allChecked
        statements.value = getStatementsFlow().value.syncExpanded(newExpanded)
        updateButtonState()
    }
}
