/*
 * Wipes locally held user data: encrypted user storage, sport card numbers, the session token, web
 * cookies, the HTTP cache and three databases. It then resets the session timer and emits a single
 * Unit. The steps run in sequence when the flow is collected, and a throw in any step skips the
 * steps after it. The context cleanup in onCompletion still runs whether the flow finishes, fails
 * or is cancelled.
 */
package logout

import android.content.Context
import android.webkit.CookieManager
import app.session.SessionManager
import app.session.SessionTimer
import app.storage.SportCardRepository
import app.storage.UserDataStorage
import app.support.clearCache
import cleanup.ContextCleaner
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import okhttp3.Cache
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.sport.SportDatabase
import pl.jalralin.moje.storage.database.spots.SpotsDatabase

class ClearUserDataUseCase(
    private val userEncryptedDataHolder: UserDataStorage,
    private val sessionEncryptedDataHolder: SportCardRepository,
    private val sessionTokenHolder: SessionManager,
    private val sessionTimer: SessionTimer,
    private val cookieManager: CookieManager,
    private val okHttpCache: Cache,
    private val mainDatabase: MainDatabase,
    private val sportDatabase: SportDatabase,
    private val spotsDatabase: SpotsDatabase,
    private val appContext: Context,
) {
    fun clearUserData() = flow {
        userEncryptedDataHolder.clearUserData()
        // collect() is needed here, because the flow returned by clearSportCardNumbers does
        // nothing until it is collected.
        sessionEncryptedDataHolder.clearSportCardNumbers().collect()
        sessionTokenHolder.logout()
        cookieManager.removeAllCookies(null)
        // flush writes the cookie removal to persistent storage right away.
        cookieManager.flush()
        okHttpCache.clearCache()
        mainDatabase.clearAllTables()
        sportDatabase.clearAllTables()
        spotsDatabase.clearAllTables()
        sessionTimer.reset()
        emit(Unit)
    }.onCompletion {
        ContextCleaner.from(appContext).clear()
    }
}
