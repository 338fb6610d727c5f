/*
 * Maps snake_case JSON token fields onto camelCase properties through Gson; only refreshToken is
 * nullable, and expiresIn is a Number so any numeric JSON value fits.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Number,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("id_token")
    val idToken: String
)
