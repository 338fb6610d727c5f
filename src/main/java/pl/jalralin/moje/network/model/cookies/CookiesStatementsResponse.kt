/*
 * Holds cookie consent content and version, the intervals in days before asking again after
 * acceptance or refusal, the statements and the cookie domains.
 */
package pl.jalralin.moje.network.model.cookies

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.cookies.CookieStatementApi

/**
 * Every field is nullable and defaults to null, so a missing key stays null; cookiesDomains is
 * read from the key cookieDomains.
 */
@Keep
data class CookiesStatementsResponse(
        val content: String? = null,
        val version: String? = null,
        val askAgainWhenAcceptedIntervalInDays: Int? = null,
        val askAgainWhenRefusedIntervalInDays: Int? = null,
        val statements: List<CookieStatementApi>? = null,
        @SerializedName("cookieDomains")
        val cookiesDomains: List<String>? = null,
)
