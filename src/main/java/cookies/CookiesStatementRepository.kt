/*
 * Combines cookie statements from the API with the user's stored consent choices into one stream
 * of results. Each API response is paired with the first value of the stored statements flow, and
 * missing API fields become empty values. The catch handler emits an Error item wrapping the
 * throwable.
 */
package cookies

import app.api.CookiesApi
import app.cookie.CookieStatementType
import app.storage.UserDataStorage
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.model.cookies.CookieStatementApi

/**
 * Provide reactive cookies statement for further usage
 */
class CookiesStatementRepository(
    private val cookiesApiRepository: CookiesApi,
    private val userEncryptedDataHolder: UserDataStorage,
) {
    /**
     * firstOrNull reads the stored value once per response, so later changes to the stored choices
     * are not seen until the API flow emits again; it yields null if the stored flow completes
     * without emitting.
     */
    fun observeStatements(): Flow<CookiesStatementResult> =
        cookiesApiRepository.getCookiesStatements()
            .flatMapMerge { response ->
                val cachedChecked = userEncryptedDataHolder.cookiesStatementsFlow.firstOrNull()
                // A flag is true only when a stored statement of that type exists and is checked;
                // a missing store, list or entry each give false.
                flowOf<CookiesStatementResult>(
                    CookiesStatementResult.Success(
                        cookiesVersion = response.version.orEmpty(),
                        cookiesDomains = response.cookiesDomains.orEmpty(),
                        cookiesContent = response.content.orEmpty(),
                        backendStatements = response.statements.orEmpty(),
                        isMarketingChecked = cachedChecked?.statements
                            ?.find { it.type == CookieStatementType.MARKETING }
                            ?.isChecked ?: false,
                        isAnalyticalChecked = cachedChecked?.statements
                            ?.find { it.type == CookieStatementType.ANALYTICAL }
                            ?.isChecked ?: false
                    )
                )
            }.catchAndLogWith { emit(CookiesStatementResult.Error(it.asException())) }

    /**
     * Callers branch on this sealed type: Success carries the merged data, Error carries the
     * failure.
     */
    sealed class CookiesStatementResult {
        data class Success(
            val cookiesVersion: String,
            val cookiesDomains: List<String>,
            val cookiesContent: String,
            val backendStatements: List<CookieStatementApi>,
            val isMarketingChecked: Boolean,
            val isAnalyticalChecked: Boolean,
        ) : CookiesStatementResult()

        data class Error(val exception: Exception) : CookiesStatementResult()
    }
}
