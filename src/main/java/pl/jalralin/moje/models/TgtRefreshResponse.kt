/*
 * Gson maps the JSON field tgt_cookie onto tgtCookie; both fields may be null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TgtRefreshResponse(
    val code: String?,
    @SerializedName("tgt_cookie")
    val tgtCookie: String?
)
