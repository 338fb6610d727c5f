/*
 * Reports logged out whenever SessionManager holds no authorization header.
 */
package app.session

class LoggedOutCheck(private val sessionManager: SessionManager) {

    fun isLoggedOut(): Boolean = !sessionManager.hasAuthorization

}
