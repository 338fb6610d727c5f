/*
 * Authentication reply; every field is nullable, so error, code, phoneNumber and statements may
 * each be absent.
 */
package pl.jalralin.moje.network.model.auth

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AuthenticateResponse(
    val error: String?,
    val code: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    val statements: RequiredStatement?
)
