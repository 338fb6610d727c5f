/*
 * Derives sign-in state from the token holder on every read without caching, and runs exactly one
 * of two callbacks to match.
 */
package pl.jalralin.moje.models.usermanager

import auth.TokenHolder

class UserStateProvider(private val tokenHolder: TokenHolder) {
    val userState: UserState
        get() = if (tokenHolder.hasToken()) UserState.SignedIn else UserState.SignedOut

    fun isUserSignedOut(): Boolean = userState == UserState.SignedOut

    fun runForUserState(
        signedIn: () -> Unit,
        signedOut: () -> Unit,
    ) {
        // Reads the state once, and both cases are covered.
        when (userState) {
            is UserState.SignedIn -> signedIn.invoke()
            UserState.SignedOut -> signedOut.invoke()
        }
    }
}
