/*
 * Sealed state with exactly two singleton cases, so when checks are exhaustive.
 */
package pl.jalralin.moje.models.usermanager

sealed class UserState {
    data object SignedIn : UserState()
    data object SignedOut : UserState()
}
