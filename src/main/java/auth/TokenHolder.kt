package auth

/** Who holds the signed-in session's token; UserStateProvider asks it whether the user is signed in. */
interface TokenHolder {
    fun hasToken(): Boolean
}
