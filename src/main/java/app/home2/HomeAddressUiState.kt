/*
 * Home address screen state, which starts as an invalid address with a default next button.
 */
package app.home2

import button.NextButtonState

data class HomeAddressUiState(
    val isPropertyAddressValid: Boolean = false,
    val nextButtonState: NextButtonState = NextButtonState(),
)
