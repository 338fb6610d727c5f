/*
 * Decides whether the user must be asked about cookies again by comparing the cookie statements
 * returned by the API with the ones stored for the user. Each API emission is mapped to either
 * CookiesOutdated, carrying the API data for display, or CookiesUpToDate. Errors anywhere in that
 * mapping are logged and turned into CookiesUpToDate. Before an up-to-date status is passed on,
 * the stored cookie and analytics consent are applied through the two setup use cases, so a
 * collector receives that status only after both drain() calls have returned.
 */
package cookies

import app.api.CookiesApi
import app.cookies.CookieManagerSetup
import app.cookies.FirebaseConsentSetup
import app.storage.UserDataStorage
import app.util3.drain
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import util.date.DateUtils
import java.time.temporal.ChronoUnit

/**
 * Flow sprawdzający aktualny status plików cookies użytkownika.
 */
class CookiesStatusFlow(
    private val cookiesApiRepository: CookiesApi,
    private val userEncryptedDataHolder: UserDataStorage,
    private val setupCookiesToCookieManagerUseCase: CookieManagerSetup,
    private val setupCookiesToAnalyticsUseCase: FirebaseConsentSetup,
) {

    fun observeCookiesStatus(): Flow<CookiesStatus> {
        // flatMapMerge handles each statements emission separately, building the outdated payload
        // with empty defaults in place of null API fields.
        return cookiesApiRepository.getCookiesStatements().flatMapMerge { result ->
            val responseData = CookiesLoginData(
                content = result.content.orEmpty(),
                version = result.version.orEmpty(),
                domains = result.cookiesDomains.orEmpty(),
                statements = result.statements.orEmpty()
            )
            // Only the first stored value is read, or null if that flow completes empty, so later
            // changes to the stored statements do not re-run this check.
            val encryptedCookies = userEncryptedDataHolder.cookiesStatementsFlow.firstOrNull()

            when {
                // With nothing stored, or no statements stored, consent was never recorded, so the
                // user is always asked.
                encryptedCookies == null || encryptedCookies.statements.isEmpty() -> {
                    flowOf(CookiesStatus.CookiesOutdated(responseData))
                }

                // The raw API version is compared, not the orEmpty() copy, so a null API version
                // differs from any stored version.
                encryptedCookies.version != result.version -> {
                    flowOf(CookiesStatus.CookiesOutdated(responseData))
                }

                // Check intervals if there are any
                else -> {
                    val lastUpdate = DateUtils.localDateOf(encryptedCookies.lastUpdate)
                    val now = DateUtils.today()
                    val daysBetween = ChronoUnit.DAYS.between(lastUpdate, now)

                    // Accepting at least one statement selects the accepted interval, otherwise
                    // the refused one, and a missing interval becomes 0. Since daysBetween is 0 or
                    // more for any past date, an interval of 0 marks the statements outdated.
                    val repeatDays =
                        if (encryptedCookies.statements.any { it.isChecked }) {
                            result.askAgainWhenAcceptedIntervalInDays
                        } else {
                            result.askAgainWhenRefusedIntervalInDays
                        } ?: 0

                    // Example: with an interval of 30 days and a last update 10 days ago, 10 < 30
                    // gives CookiesUpToDate. At 30 days the statements count as outdated.
                    if (daysBetween >= repeatDays) {
                        flowOf(CookiesStatus.CookiesOutdated(responseData))
                    } else {
                        flowOf(CookiesStatus.CookiesUpToDate)
                    }
                }
            }
        }.catchAndLogWith { emit(CookiesStatus.CookiesUpToDate) }.flatMapMerge { status ->
            if (status is CookiesStatus.CookiesUpToDate) {
                // Only the up-to-date path applies the stored consent here. The outdated path
                // skips this step.
                setupCookiesToCookieManagerUseCase.collectCookies().drain()
                setupCookiesToAnalyticsUseCase.collectAnalyticsConsent().drain()
            }
            flowOf(status)
        }
    }

    /**
     * Reprezentuje status plików cookies
     */
    sealed class CookiesStatus {
        /**
         * Oznacza, że zapisane dane o plikach cookies są nieaktualne.
         * @param data dane o plikach cookies pobrane z API.
         */
        data class CookiesOutdated(
            val data: CookiesLoginData
        ) : CookiesStatus()

        /**
         * Oznacza, że zapisane dane o plikach cookies są aktualne.
         */
        data object CookiesUpToDate : CookiesStatus()
    }
}
