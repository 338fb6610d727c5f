/*
 * Response holding an optional code and an optional value read from tgt_cookie.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TgtRefreshResponse(
    val code: String?,
    @SerializedName("tgt_cookie")
    val tgtCookie: String?
)
