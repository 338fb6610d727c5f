/*
 * Refreshes the session by requesting web access from the main API with the stored access token.
 * When the reply's token is valid, its data and privileges are saved into the session and one Unit
 * is emitted.
 */
package login2

import app.api.MainApi
import app.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf

class RefreshTokenUseCase(
    private val authenticatedApiRepository: MainApi,
    private val sessionTokenHolder: SessionManager
) {

    fun refreshTokens2(): Flow<Unit> {
        return authenticatedApiRepository
            .getWebAccess(sessionTokenHolder.getAccessToken().orEmpty())
            .flatMapMerge {
                // An invalid token throws instead of emitting, so the returned flow fails and
                // collectors must handle the exception.
                if (it.tokenValid()) {
                    sessionTokenHolder.updateSession(
                        it.data,
                        it.privileges,
                        "https://portal.example/",
                        "https://auth.example/"
                    )
                    flowOf(Unit)
                } else {
                    throw IllegalStateException("token not valid in refreshTokens()")
                }
            }
    }

}
