package pl.jalralin.moje.network.model.cookies

import a7.c_2

import androidx.annotation.Keep

/**
 * Device fields must be passed explicitly, even as null; statements defaults to empty.
 */
@Keep
data class CookiesStatementsRequest(
    @c_2("useragent")
    val userAgent: String?,
    val deviceManufacturer: String?,
    val operationSystem: String?,
    val crmiAppId: String? = null,
    val ciId: String?,
    val statements: List<UpdatedCookieStatement> = emptyList(),
)
