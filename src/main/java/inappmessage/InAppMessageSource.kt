/*
 * Exposes API flows of advertisements and sport in-app messages, each emission reduced to a single
 * value, with upstream work run on Dispatchers.IO.
 */
package inappmessage

import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.network.model.iam.InAppMessageModule

class InAppMessageSource(private val authenticatedApiRepository: MainApi) {

    fun mainAdvertisementFlow() =
        authenticatedApiRepository.getAdvertisements()
            .flatMapMerge {
                flowOf(it.mainAdvertisement)
            }
            .flowOn(Dispatchers.IO)

    fun sportMessageFlow() =
        authenticatedApiRepository.getInAppMessages(InAppMessageModule.SPORT)
            .flatMapMerge {
                // Emits null when messages is null or empty, otherwise its first entry.
                flowOf(it.messages?.firstOrNull())
            }
            .flowOn(Dispatchers.IO)
}
