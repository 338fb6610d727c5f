/*
 * Uploads query data for a process and maps the repository flow into upload states. Each response
 * becomes a LoadedState. A failure caught by catchAndLogWith becomes RegonInvalidState when
 * ClientErrorChecker sees a client error, otherwise ErrorState.
 */
package app.auto.picker

import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadDataUseCaseState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataRequest
import pl.jalralin.moje.network.repository.AutoApiRepository

class AutoQueryDataUploadUseCase(private val autoApiRepository: AutoApiRepository) {

	fun uploadQueryData(processId: String, body: AutoPutQueryDataRequest): Flow<AutoUploadDataUseCaseState> {
		return autoApiRepository.putQueryData(processId, body)
				.flatMapMerge {
					flowOf<AutoUploadDataUseCaseState>(AutoUploadDataUseCaseState.LoadedState(it))
				}
				.catchAndLogWith {
					// Only a ConnectionException supplies an HTTP code; any other failure passes
					// null to the checker.
					val httpCode = (it as? ConnectionException)?.httpCode
					if (ClientErrorChecker.INSTANCE.isClientError(httpCode))
						emit(AutoUploadDataUseCaseState.RegonInvalidState)
					else
						emit(AutoUploadDataUseCaseState.ErrorState(it.asException()))
				}
	}
}
