package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Both fields are nullable, so callers must handle a missing code or cookie.
 */
@Keep
data class TgtRefreshResponse(
    val code: String?,
    @c_2("tgt_cookie")
    val tgtCookie: String?
)
