/*
 * Holds immutable state for a correspondence address form and its next button.
 */
package ixrano

import button.NextButtonState

/**
 * Both flags start false; nextButtonState takes NextButtonState's own defaults.
 */
data class CorrespondenceAddressUiState(
    val isCorrespondenceAddressValid: Boolean = false,
    val isCorrespondenceAddressTheSameChecked: Boolean = false,
    val nextButtonState: NextButtonState = NextButtonState()
)
