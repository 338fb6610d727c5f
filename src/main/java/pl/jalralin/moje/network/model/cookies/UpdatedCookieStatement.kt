/*
 * Records whether one cookie statement, identified by id, version and type, was accepted.
 */
package pl.jalralin.moje.network.model.cookies

import androidx.annotation.Keep

import app.cookie.CookieStatementType

/**
 * Only accepted is required; the other fields default to null.
 */
@Keep
data class UpdatedCookieStatement(
    val statementId: String? = null,
    val statementVersion: String? = null,
    val cookieType: CookieStatementType? = null,
    val accepted: Boolean,
)
