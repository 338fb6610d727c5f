/*
 * Holds the main API client and the session manager for authenticated use.
 */
package login2

import app.api.MainApi
import app.session.SessionManager

class AuthenticatedSessionHolder(
    private val authenticatedApiRepository: MainApi,
    private val sessionTokenHolder: SessionManager
)
