/*
 * Holds the token endpoint's JSON reply, with Gson mapping each snake_case key onto a property;
 * only the refresh token is declared nullable.
 */
package pl.jalralin.moje.session.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AccessTokenResponse(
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
