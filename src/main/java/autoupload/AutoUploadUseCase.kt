/*
 * Turns the repository's payment post for a process id into a flow of upload states. Each emitted
 * result becomes a loaded state. A caught failure becomes RegonInvalidState when the checker
 * treats its HTTP code as a client error, and a general error state otherwise.
 */
package autoupload

import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadDataUseCaseState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.repository.AutoApiRepository

class AutoUploadUseCase(
    private val autoApiRepository: AutoApiRepository
) {

    fun observeUpload(processId: String): Flow<AutoUploadDataUseCaseState> =
        autoApiRepository.postPayment(processId)
            .flatMapMerge {
                flowOf<AutoUploadDataUseCaseState>(AutoUploadDataUseCaseState.LoadedState(it))
            }
            .catchAndLogWith {
                // Any failure that is not a ConnectionException passes a null code to the checker.
                val connectionException = it as? ConnectionException
                if (ClientErrorChecker.INSTANCE.isClientError(connectionException?.httpCode)) {
                    emit(AutoUploadDataUseCaseState.RegonInvalidState)
                } else {
                    emit(AutoUploadDataUseCaseState.ErrorState(it.asException()))
                }
            }
}
