/*
 * Maps a token JSON response onto properties through Gson field names such as access_token. Only
 * refreshToken is declared nullable, and expiresIn is typed as a general Number.
 */
package pl.jalralin.moje.session.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class TokenData(
    @field:SerializedName("access_token")
    val accessToken: String,

    @field:SerializedName("token_type")
    val tokenType: String,

    @field:SerializedName("expires_in")
    val expiresIn: Number,

    @field:SerializedName("refresh_token")
    val refreshToken: String?,

    @field:SerializedName("id_token")
    val idToken: String

)
