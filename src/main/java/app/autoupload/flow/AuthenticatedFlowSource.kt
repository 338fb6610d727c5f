/*
 * Exposes the getMessages call of the given MainApi as observe().
 */
package app.autoupload.flow

import app.api.MainApi

class AuthenticatedFlowSource(
    private val authenticatedApiRepository: MainApi
) {
    fun observe() = authenticatedApiRepository.getMessages()
}
