/*
 * Posts the user's marketing and analytical cookie consent choices and exposes the outcome as a
 * flow of SimpleUseCaseState. For each stored user GUID, sendUpdatedStatements collects the user
 * agent, manufacturer, OS name and an id extracted from the SSO token. It then builds one
 * CookiesStatementsRequest and maps the API flow to Success. Upstream failures reach the
 * catchAndLogWith handler, which emits an Error state.
 */
package app.cookies.usecase

import app.api.CookiesApi
import app.cookie.CookieStatementType
import cookie.ExtractCiIdFromCookieUseCase
import app.network.UserAgentProvider
import app.session.SessionManager
import app.storage.UserDataStorage
import app.util3.asException
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.model.cookies.CookiesStatementsRequest
import pl.jalralin.moje.network.model.cookies.UpdatedCookieStatement

internal class CookieStatementsUpdater(
    private val extractCiIdFromCookieUseCase: ExtractCiIdFromCookieUseCase,
    private val cookiesApiRepository: CookiesApi,
    private val deviceInfoProvider: DeviceInfo2,
    private val userAgentProvider: UserAgentProvider,
    private val sessionTokenHolder: SessionManager,
    private val userEncryptedDataHolder: UserDataStorage
) {
    /**
     * Nothing runs until the returned flow is collected, and a null GUID is sent as an empty
     * string. Because flatMapMerge runs inner flows concurrently, a GUID flow that emits twice can
     * start two overlapping requests.
     */
    fun updateCookieStatements(
        cookiesVersion: String,
        backendStatements: List<CookieStatementApi>,
        marketingAccepted: Boolean,
        analyticsAccepted: Boolean
    ) = userEncryptedDataHolder.userGuidFlow
        .flatMapMerge { ciId ->
            sendUpdatedStatements(
                ciId.orEmpty(),
                cookiesVersion,
                backendStatements,
                marketingAccepted,
                analyticsAccepted)
        }
        .catchAndLogWith { emit(SimpleUseCaseState.Error(it.asException())) }


    private suspend fun sendUpdatedStatements(
        ciId: String,
        cookiesVersion: String,
        statements: List<CookieStatementApi>,
        marketingAccepted: Boolean,
        analyticsAccepted: Boolean
    ): Flow<SimpleUseCaseState<Unit>> {
        val userAgent: String = userAgentProvider.getUserAgent()
        val manufacturer: String = deviceInfoProvider.getManufacturer()
        val osName: String = deviceInfoProvider.getOsName()
        // This call suspends to take only the first value of the extraction flow. If that flow
        // ends empty or yields null, the request carries an empty ciId.
        val ciIdFromToken: String = (extractCiIdFromCookieUseCase.extract(sessionTokenHolder.ssoToken)
            .firstOrNull() ?: "")
        // Both statement types are always sent; a type missing from the backend list gets a null id
        val cookies = buildList {
            // Only the first MARKETING entry counts, and let keeps a missing one as null. For
            // example, a list holding just an ANALYTICAL statement with id 7 yields MARKETING with
            // a null id and ANALYTICAL with id 7.
            statements.firstOrNull { it.type == CookieStatementType.MARKETING }.let {
                add(
                    UpdatedCookieStatement(
                        statementId = it?.id,
                        statementVersion = cookiesVersion,
                        cookieType = CookieStatementType.MARKETING,
                        accepted = marketingAccepted
                    )
                )
            }
            statements.firstOrNull { it.type == CookieStatementType.ANALYTICAL }.let {
                add(
                    UpdatedCookieStatement(
                        statementId = it?.id,
                        statementVersion = cookiesVersion,
                        cookieType = CookieStatementType.ANALYTICAL,
                        accepted = analyticsAccepted
                    )
                )
            }
        }
        // The stored GUID goes into crmiAppId, while the token-derived value goes into ciId.
        val cookiesStatementsRequest = CookiesStatementsRequest(
            crmiAppId = ciId,
            ciId = ciIdFromToken,
            statements = cookies,
            deviceManufacturer = manufacturer,
            operationSystem = osName,
            userAgent = userAgent,
        )
        // The API's emitted values are discarded, and each emission becomes Success(Unit). If the
        // API flow completes without emitting, the caller receives no state at all.
        return cookiesApiRepository.postCookiesStatements(cookiesStatementsRequest)
            .flatMapMerge { flowOf(SimpleUseCaseState.Success(Unit)) }
    }
}
