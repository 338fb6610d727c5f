/*
 * Looks up a session token's content by key in a list of SessionToken values. Each lookup returns
 * null when no token has the requested key.
 */
package session.tokens

import pl.jalralin.moje.session.model.SessionToken

/**
 * When several tokens share a key, the first match in list order wins.
 */
public fun List<SessionToken>.getCiIdContent(): String? =
    this.firstOrNull { it.key == "CI_ID" }?.content

public fun List<SessionToken>.getJwtTokenContent(): String? =
    this.firstOrNull { it.key == "JWT_TOKEN" }?.content

public fun List<SessionToken>.getCastgcContent(): String? =
    this.firstOrNull { it.key == "CASTGC" }?.content

public fun List<SessionToken>.getUserSessionIdContent(): String? =
    this.firstOrNull { it.key == "USER_SESSION_ID" }?.content
