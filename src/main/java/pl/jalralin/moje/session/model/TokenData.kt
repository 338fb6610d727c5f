package pl.jalralin.moje.session.model

import json.JsonKey

import androidx.annotation.Keep

/**
 * Properties map to snake_case JSON keys; only refreshToken is nullable.
 */
@Keep
data class TokenData(
    @field:JsonKey("access_token")
    val accessToken: String,

    @field:JsonKey("token_type")
    val tokenType: String,

    @field:JsonKey("expires_in")
    val expiresIn: Number,

    @field:JsonKey("refresh_token")
    val refreshToken: String?,

    @field:JsonKey("id_token")
    val idToken: String

)
