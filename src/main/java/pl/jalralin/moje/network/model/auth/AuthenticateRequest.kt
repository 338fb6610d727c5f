package pl.jalralin.moje.network.model.auth

import json.ApiFieldName
import androidx.annotation.Keep

/**
 * Every field but webview defaults to null; webview must always be given.
 */
@Keep
data class AuthenticateRequest(
    val username: String? = null,
    val password: String? = null,
    @ApiFieldName("device_id")
    val deviceId: String? = null,
    @ApiFieldName("pin_hash")
    val pinHash: String? = null,
    @ApiFieldName("id_token")
    val idToken: String? = null,
    val webview: Boolean
)
