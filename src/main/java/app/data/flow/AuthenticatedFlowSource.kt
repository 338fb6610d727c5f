package app.data.flow

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class AuthenticatedFlowSource(
    private val authenticatedApiRepository: MainApi,
) {
    /**
     * flowOn moves only the upstream API work onto Dispatchers.IO. Collectors keep their own context.
     */
    fun getWalletFlow() =
        authenticatedApiRepository.getHealthPakConfig()
            .flowOn(Dispatchers.IO)

    fun getCardFlow() =
        authenticatedApiRepository.getPakConfig()
            .flowOn(Dispatchers.IO)
}
