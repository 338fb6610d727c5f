package app.statements2

import app.api.MainApi
import app.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/***
 * Performs network call to [MainApi] and extracts data of type [Flow].
 */

class AuthTokenSyncInteractor(
    private val authenticatedApiRepository: MainApi,
    private val sessionTokenHolder: SessionManager,
) {
    /**
     * onEach sits above flowOn, so storing each privileges value also runs on IO.
     */
    fun observeTokens() = authenticatedApiRepository
        .getPrivileges()
        .onEach { sessionTokenHolder.privileges = it }
        .flowOn(Dispatchers.IO)
}
