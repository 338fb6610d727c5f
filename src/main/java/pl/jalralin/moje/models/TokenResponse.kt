package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Only refreshToken is nullable; expiresIn is typed Number, so integer or fractional values both
 * fit.
 */
@Keep
data class TokenResponse(
    @c_2("access_token")
    val accessToken: String,
    @c_2("token_type")
    val tokenType: String,
    @c_2("expires_in")
    val expiresIn: Number,
    @c_2("refresh_token")
    val refreshToken: String?,
    @c_2("id_token")
    val idToken: String
)
