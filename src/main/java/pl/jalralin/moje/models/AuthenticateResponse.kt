/*
 * Parsed authentication reply; all fields are nullable, so absent JSON keys stay null, and
 * phone_number maps to phoneNumber.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthenticateResponse(val error: String?,
                                val code: String?,
                                @SerializedName(value = "phone_number")
                                val phoneNumber: String?,
                                val statements: RequiredStatement?
)
