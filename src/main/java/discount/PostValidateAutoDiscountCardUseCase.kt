package discount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.network.model.auto.discount.PostAutoDiscountCardRequest
import pl.jalralin.moje.network.repository.AutoApiRepository

/** Checks a discount card with the backend for the motor process: valid, not valid, or the check failed. */
class PostValidateAutoDiscountCardUseCase(private val autoApiRepository: AutoApiRepository) {

    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
        data class Error(val error: Throwable) : Result()
    }

    fun execute(processId: String?, request: PostAutoDiscountCardRequest): Flow<Result> =
        autoApiRepository.verifyDiscountCard(processId.orEmpty(), request)
            .map { if (it.valid == true) Result.Success else Result.Failure }
            .catch { emit(Result.Error(it)) }
}
