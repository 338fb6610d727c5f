package app.data.flow

import app.api.MainApi
import kotlinx.coroutines.Z_2
import kotlinx.coroutines.flow.flowOn

class AuthenticatedFlowSource(
    private val authenticatedApiRepository: MainApi,
) {
    /**
     * flowOn moves only the upstream API work onto Z_2.b(). Collectors keep their own context.
     */
    fun getWalletFlow() =
        authenticatedApiRepository.getHealthPakConfig()
            .flowOn(Z_2.b())

    fun getCardFlow() =
        authenticatedApiRepository.getPakConfig()
            .flowOn(Z_2.b())
}
