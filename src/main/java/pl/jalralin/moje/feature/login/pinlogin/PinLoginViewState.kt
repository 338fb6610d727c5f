/*
 * Defines a closed set of states, so a `when` over PinLoginViewState can be exhaustive without an
 * else branch; the data objects carry no payload, while the data classes carry values such as a
 * LoginNavigation, optional cookie data and hash, or a RequiredStatement.
 */
package pl.jalralin.moje.feature.login.pinlogin

import java.time.LocalDateTime
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.model.auth.RequiredStatement

sealed class PinLoginViewState {
    data object Loading : PinLoginViewState()

    data object NavigateToBiometricSettingsViewState : PinLoginViewState()

    data class NextActivity(
        val loginNavigation: LoginNavigation,
        val cookiesLoginData: CookiesLoginData?,
        val hash: String?
    ) : PinLoginViewState()

    data object LogoutUser : PinLoginViewState()

    /**
     * Both flags default to false, so RegularStateViewState() alone requests neither the prompt
     * nor the dialog.
     */
    data class RegularStateViewState(
        val shouldShowBiometricPrompt: Boolean = false,
        val shouldShowLoginBannerDialog: Boolean = false,
    ) : PinLoginViewState()

    data class Regulations(
        val requiredStatement: RequiredStatement,
        val hash: String?,
    ) : PinLoginViewState()

    data class Unavailability(
        val unavailabilityEndDate: LocalDateTime?,
    ) : PinLoginViewState()
}
