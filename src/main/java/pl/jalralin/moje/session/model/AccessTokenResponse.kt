package pl.jalralin.moje.session.model

import androidx.annotation.Keep
import serialization.ApiFieldName

/**
 * Field names follow the OAuth 2.0 token response, where refresh_token may be absent.
 */
@Keep
data class AccessTokenResponse(
    @ApiFieldName("access_token")
    val accessToken: String,
    @ApiFieldName("token_type")
    val tokenType: String,
    @ApiFieldName("expires_in")
    val expiresIn: Number,
    @ApiFieldName("refresh_token")
    val refreshToken: String?,
    @ApiFieldName("id_token")
    val idToken: String
)
