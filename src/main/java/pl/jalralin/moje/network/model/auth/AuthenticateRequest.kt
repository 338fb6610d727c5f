/*
 * Authentication request body where every field except webview defaults to null, so a caller
 * passes only the ones it needs; webview must always be given.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AuthenticateRequest(
    val username: String? = null,
    val password: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("pin_hash")
    val pinHash: String? = null,
    @SerializedName("id_token")
    val idToken: String? = null,
    val webview: Boolean
)
