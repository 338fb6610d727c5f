package discount

import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.network.model.home.discount.PostHomeDiscountCardRequest
import pl.jalralin.moje.network.repository.HomeApiRepository

public class DiscountCardValidator(private val homeApiRepository: HomeApiRepository) {
    public fun validate(processId: String, request: PostHomeDiscountCardRequest): Flow<ValidationResult> {
        // A null or false valid flag both yield ValidationError, and a failure upstream is emitted as an
        // Error value instead of ending the flow with an exception.
        return homeApiRepository.verifyDiscountCard(processId, request)
            .flatMapMerge { response ->
                flowOf(
                    if (response.valid == true) ValidationResult.Valid
                    else ValidationResult.ValidationError
                )
            }
            .catchAndLogWith { exception ->
                emit(ValidationResult.Error(exception.asException()))
            }
    }

    /**
     * Separate outcomes let callers tell a rejected card from a failed check.
     */
    public sealed class ValidationResult {
        public data object Valid : ValidationResult()
        public data object ValidationError : ValidationResult()
        public data class Error(val exception: Exception) : ValidationResult()
    }
}
