/*
 * Describes the device and its updated cookie statement choices; statements default to an empty
 * list.
 */
package pl.jalralin.moje.network.model.cookies

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Gson writes userAgent under the key useragent; crmiAppId defaults to null.
 */
@Keep
data class CookiesStatementsRequest(
    @SerializedName("useragent")
    val userAgent: String?,
    val deviceManufacturer: String?,
    val operationSystem: String?,
    val crmiAppId: String? = null,
    val ciId: String?,
    val statements: List<UpdatedCookieStatement> = emptyList(),
)
