package pl.jalralin.moje.feature.login.pair.passwordlogin

import pl.jalralin.moje.network.model.auth.RequiredStatement

/** Where the password step goes next: on to the SMS code, or to the regulations to accept first. */
sealed class PasswordLoginNavigation {
    data object Default : PasswordLoginNavigation()

    data class Regulations(val requiredStatement: RequiredStatement) : PasswordLoginNavigation()
}
