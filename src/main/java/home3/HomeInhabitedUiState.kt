/*
 * Holds what the home screen shows for the inhabited, secure and company questions: whether each
 * question is visible, its answer, and the next button's state.
 */
package home3

import button.NextButtonState

data class HomeInhabitedUiState(
    val isInhabitedVisible: Boolean = true,
    val isInhabitedCheckedState: Boolean? = null,
    val isSecureVisible: Boolean = true,
    val isSecureCheckedState: Boolean? = null,
    val isCompanyVisible: Boolean = true,
    val isCompanyCheckedState: Boolean? = null,
    val nextButtonState: NextButtonState = NextButtonState(),
)
