/*
 * Exposes the offers flow from the main API, with its upstream work moved onto the IO dispatcher.
 */
package app.sport.data

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class AuthenticatedFlowProvider(
    private val authenticatedApiRepository: MainApi,
) {
    fun authenticatedFlow() = authenticatedApiRepository.getOffers()
        .flowOn(Dispatchers.IO)
}
