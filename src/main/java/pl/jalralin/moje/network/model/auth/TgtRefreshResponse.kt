package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * Either field may be null, so check both before use.
 */
@Keep
data class TgtRefreshResponse(
    val code: String?,
    @ApiFieldName("tgt_cookie")
    val tgtCookie: String?
)
