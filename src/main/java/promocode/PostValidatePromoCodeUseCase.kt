/*
 * Maps each response of the repository's validation flow to a Result. Only an explicit valid ==
 * true counts as Success, so false or null gives InvalidCode.
 */
package promocode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import pl.jalralin.moje.network.model.auto.promoCode.PostAutoPromoCodeRequest
import pl.jalralin.moje.network.repository.AutoApiRepository

/** Checks a promo code with the backend: valid, not valid, or the check failed. */
class PostValidatePromoCodeUseCase(private val autoApiRepository: AutoApiRepository) {

    sealed class Result {
        data object Success : Result()
        data object InvalidCode : Result()
        data class Failure(val error: Throwable) : Result()
    }

    /**
     * The catch sits after map, so an exception from the request or the mapping ends the flow with
     * one Failure emission and is not rethrown.
     */
    fun execute(postAutoPromoCodeRequest: PostAutoPromoCodeRequest): Flow<Result> =
        autoApiRepository.validatePromoCode(postAutoPromoCodeRequest)
            .map { if (it.valid == true) Result.Success else Result.InvalidCode }
            .catch { emit(Result.Failure(it)) }
}
