/*
 * Response carrying a generated code and its expiration time, both as strings.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class GenerateCodeResponseModel(
    val code: String,
    val expirationTime: String
)
