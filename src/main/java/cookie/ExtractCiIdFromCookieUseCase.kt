package cookie

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The CI id that the session's CI_ID cookie ("CI_ID=<id>; …") carries. */
class ExtractCiIdFromCookieUseCase {
    fun extract(cookie: String): Flow<String> = flow { emit(cookie.substringAfter('=').substringBefore(';').trim()) }
}
