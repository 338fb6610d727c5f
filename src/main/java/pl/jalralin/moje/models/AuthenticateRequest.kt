/*
 * Request body in which every credential field defaults to null, so a caller sets only the ones it
 * uses; webview has no default and must always be given.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    val webview: Boolean,
)
