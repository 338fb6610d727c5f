package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Every field defaults to null except webview, which each caller must pass explicitly.
 */
@Keep
data class AuthenticateRequest(
    val username: String? = null,
    val password: String? = null,
    @c_2("device_id")
    val deviceId: String? = null,
    @c_2("pin_hash")
    val pinHash: String? = null,
    @c_2("id_token")
    val idToken: String? = null,
    val webview: Boolean,
)
