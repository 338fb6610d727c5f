package app.cookies.usecase

import app.cookie.CookieStatementLocal
import app.cookie.CookieStatementType
import app.storage.UserDataStorage
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.storage.sharedprefs.model.CookiesStatementsLocal

/**
 * Flow use case.
 * Save cookies in shared prefs.
 */
internal class SaveCookiesInSharedPrefsUseCase(
	private val userEncryptedDataHolder: UserDataStorage,
) {

	/**
	 * Save cookies in shared prefs.
	 *
	 * @param cookiesVersion - Version of cookies.
	 * @param cookiesDomains - Domains for cookies.
	 * @param backendStatements - Cookies statements from backend.
	 * @param marketingConsent - Marketing cookies consent.
	 * @param analyticalConsent - Analytical cookies consent.
	 *
	 * @return Flow of [SimpleUseCaseState].
	 */
	fun saveCookies(
		cookiesVersion: String,
		cookiesDomains: List<String>,
		backendStatements: List<CookieStatementApi>,
		marketingConsent: Boolean,
		analyticalConsent: Boolean,
	): Flow<SimpleUseCaseState<CookiesStatementsLocal>> {
		// An empty domain list falls back to a single default domain, so the saved object always
		// holds at least one domain.
		val cookiesDomainsList = cookiesDomains.ifEmpty { listOf("https://portal.example/") }
		// One timestamp is taken before saving and stored as giveAt, so it records when the
		// consent was given, not when storage finished.
		val saveDateInMillis = System.currentTimeMillis()
		// Both entries are always stored, even when backendStatements has no statement of that
		// type.
		val localStatements = mutableListOf<CookieStatementLocal>()

		// Marketing statement saved as a first
		localStatements.add(
			index = 0,
			element = CookieStatementLocal(
				// at first write the statement id as its id was found in backendStatements
				id = backendStatements.firstOrNull { it.type == CookieStatementType.MARKETING }?.id ?: "",
				// at second write the statement type
				type = CookieStatementType.MARKETING,
				// at last write the statement state
				isChecked = marketingConsent,
			),
		)

		// Analytical statement saved as a second
		localStatements.add(
			index = 1,
			element = CookieStatementLocal(
				id = backendStatements.firstOrNull { it.type == CookieStatementType.ANALYTICAL }?.id ?: "",
				type = CookieStatementType.ANALYTICAL,
				isChecked = analyticalConsent,
			),
		)

		val cookiesStatementsLocal = CookiesStatementsLocal(
			version = cookiesVersion,
			lastUpdate = saveDateInMillis,
			statements = localStatements.toList(),
			domains = cookiesDomainsList,
		)

		return userEncryptedDataHolder.saveCookiesStatements(
			cookiesStatements = cookiesStatementsLocal,
		).flatMapMerge {
			// Each value the storage flow emits yields one Success carrying the same object that
			// was passed to saveCookiesStatements; failures become an Error emission instead of a
			// throw.
			flowOf<SimpleUseCaseState<CookiesStatementsLocal>>(
				SimpleUseCaseState.Success(
					// emit the saved CookiesStatementsLocal object
					data = cookiesStatementsLocal,
				),
			)
		}.catchAndLogWith { throwable ->
			emit(SimpleUseCaseState.Error(throwable.asException()))
		}
	}
}
