package pl.jalralin.moje.models

import androidx.annotation.Keep
import mc.c_2

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
@Keep
data class AuthenticateResponse(val error: String?,
                                val code: String?,
                                @c_2(value = "phone_number")
                                val phoneNumber: String?,
                                val statements: RequiredStatement?
)
