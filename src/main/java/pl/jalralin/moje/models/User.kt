/*
 * Mutable holder for access, id and refresh tokens, each null until set.
 */
package pl.jalralin.moje.models

class User {
    var accessToken: String? = null
    var idToken: String? = null
    var refreshToken: String? = null
}
