/*
 * Keeps the home screen's question state in one state flow and derives from it both the next
 * button status and a warning text. restoreState seeds the state from a saved HomeState, and each
 * setter changes one answer. Each of these paths then starts a background recompute of the button
 * status. The warning is not stored; it is computed from the current state each time
 * validationError is read.
 */
package home3

import app.dispatchers.CoroutinesDispatcherProvider
import app.resources.ids.StringIds
import app.viewmodel2.BaseViewModel
import button.ButtonStatus
import button.NextButtonState
import home.HomeState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import text.LocalizedText

class HomeViewModel(dispatcher: CoroutinesDispatcherProvider) : BaseViewModel(dispatcher) {

    private val mutableUiState = MutableStateFlow(HomeInhabitedUiState())

    val uiState: StateFlow<HomeInhabitedUiState>
        get() = mutableUiState

    /**
     * Visibility comes from the saved path flags and answers come from homeData. The button is
     * first set to disabled and is re-enabled only by the recompute started at the end.
     */
    fun restoreState(savedState: HomeState): Job {
        return launchBackground {
            val inhabitedVisible = savedState.isHouseOrRentalPath
            val secureVisible = savedState.isNotHouseInConstruction
            val companyVisible = savedState.isNotGravestone

            mutableUiState.value = HomeInhabitedUiState(
                isInhabitedVisible = inhabitedVisible,
                isInhabitedCheckedState = savedState.homeData.isInhabited,
                isSecureVisible = secureVisible,
                isSecureCheckedState = savedState.homeData.meetsSafetyRequirementsBasic,
                isCompanyVisible = companyVisible,
                isCompanyCheckedState = savedState.homeData.isCompany,
                nextButtonState = NextButtonState(ButtonStatus.DISABLED),
            )

            // This coroutine reads the state assigned just above, so a visible inhabited question
            // with a saved null answer keeps the button disabled.
            launchNextButtonUpdate()
        }
    }

    fun setInhabitedCheckedState(checkedState: Boolean?) {
        mutableUiState.update {
            it.copy(isInhabitedCheckedState = checkedState)
        }
        launchNextButtonUpdate()
    }

    fun setSecureCheckedState(checkedState: Boolean?) {
        mutableUiState.update {
            it.copy(isSecureCheckedState = checkedState)
        }
        launchNextButtonUpdate()
    }

    /**
     * Unlike the other setters, this one takes a non-null Boolean, so the company answer cannot be
     * reset to unanswered here; it affects only the warning, never the button.
     */
    fun setCompanyCheckedState(checkedState: Boolean) {
        mutableUiState.update {
            it.copy(isCompanyCheckedState = checkedState)
        }
        launchNextButtonUpdate()
    }

    // Warning shown for the current combination of secure and company answers, or null if none applies.
    val validationError: LocalizedText?
        get() {
            val state = mutableUiState.value

            // The branches are checked in order, and a visible secure answer of false with company
            // true is caught here first.
            if (state.isSecureVisible && state.isSecureCheckedState == false &&
                state.isCompanyVisible && state.isCompanyCheckedState == true
            ) {
                return LocalizedText.UiTextRef(StringIds.secureMissingWithCompanyWarning)
            } else if ((!state.isSecureVisible || state.isSecureCheckedState == true) &&
                state.isCompanyVisible && state.isCompanyCheckedState == true
            ) {
                return LocalizedText.UiTextRef(StringIds.companyCheckedWarning)
            } else if (state.isSecureVisible && state.isSecureCheckedState == false &&
                (!state.isCompanyVisible || state.isCompanyCheckedState == false)
            ) {
                return LocalizedText.UiTextRef(StringIds.secureMissingWarning)
            }

            // A visible company question left unanswered also ends here: with secure false and
            // company null, none of the three branches matches.
            return null
        }

    // Enables the next button once every visible required question has an answer.
    private fun launchNextButtonUpdate(): Job {
        return launchBackground {
            val state = mutableUiState.value

            // A hidden question counts as valid whatever its answer, so inhabited hidden with null
            // gives true and inhabited visible with null gives false.
            val isInhabitedValid =
                !(state.isInhabitedVisible && state.isInhabitedCheckedState == null)
            val isSecureValid = !(state.isSecureVisible && state.isSecureCheckedState == null)
            val isValid = isInhabitedValid && isSecureValid

            // Only the button status is replaced through withStatus; the company answer is never
            // checked and never blocks the button.
            mutableUiState.update { value ->
                value.copy(
                    nextButtonState = value.nextButtonState.withStatus(
                        if (isValid) {
                            ButtonStatus.ENABLED
                        } else {
                            ButtonStatus.DISABLED
                        },
                    ),
                )
            }
        }
    }
}
