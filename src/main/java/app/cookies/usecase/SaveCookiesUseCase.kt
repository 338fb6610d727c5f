package app.cookies.usecase

import app.cookies.CookieManagerSetup
import app.cookies.FirebaseConsentSetup
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState

/**
 * Flow use case.
 * Save cookies in all used storages in app.
 */
internal class SaveCookiesUseCase(
	private val postCookiesToBackendUseCase: CookieStatementsUpdater,
	private val saveCookiesInSharedPrefsUseCase: SaveCookiesInSharedPrefsUseCase,
	private val setupCookiesToCookieManagerUseCase: CookieManagerSetup,
	private val setupCookiesToAnalyticsUseCase: FirebaseConsentSetup,
) {

	/**
	 * Save cookies in all needed storages in app.
	 *
	 * @param cookiesVersion - Version of cookies.
	 * @param cookiesDomains - Domains for cookies.
	 * @param backendStatements - Cookies statements from backend.
	 * @param marketingConsent - Marketing cookies consent.
	 * @param functionalConsent - Functional cookies consent.
	 *
	 * @return Flow of [SimpleUseCaseState].
	 */
	fun execute(
		cookiesVersion: String,
		cookiesDomains: List<String>,
		backendStatements: List<CookieStatementApi>,
		marketingConsent: Boolean,
		functionalConsent: Boolean,
	): Flow<SimpleUseCaseState<*>> = postCookiesToBackendUseCase.updateCookieStatements(
		cookiesVersion = cookiesVersion,
		backendStatements = backendStatements,
		marketingAccepted = marketingConsent,
		analyticsAccepted = functionalConsent,
	).flatMapMerge { updateCookiesStatusState ->
		when (updateCookiesStatusState) {
			is SimpleUseCaseState.Error -> throw updateCookiesStatusState.exception
			else -> flowOf(updateCookiesStatusState)
		}
	}.flatMapMerge {
		// Runs only after the backend update succeeded, because an Error there was rethrown above.
		// functionalConsent is passed on as the analytical consent.
		saveCookiesInSharedPrefsUseCase.saveCookies(
			cookiesVersion = cookiesVersion,
			cookiesDomains = cookiesDomains,
			backendStatements = backendStatements,
			marketingConsent = marketingConsent,
			analyticalConsent = functionalConsent,
		)
	}.flatMapMerge { saveCookiesInSharedPrefsState ->
		when (saveCookiesInSharedPrefsState) {
			is SimpleUseCaseState.Error -> throw saveCookiesInSharedPrefsState.exception
			else -> {
				// The cookie manager and then analytics are set up only after the prefs save
				// succeeded. A throw from either is handled by catchAndLog below, which emits
				// Error.
				setupCookiesToCookieManagerUseCase.collectCookies().collect()
				setupCookiesToAnalyticsUseCase.collectAnalyticsConsent().collect()
				// The emitted state is the prefs-save state, not the backend update state.
				flowOf(saveCookiesInSharedPrefsState)
			}
		}
	}.catchAndLogWith { throwable: Throwable ->
		emit(SimpleUseCaseState.Error(throwable.asException()))
	}
}
