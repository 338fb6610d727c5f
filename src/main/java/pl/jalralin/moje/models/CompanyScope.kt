/*
 * Lists two company scopes, LIFE and PROPERTY, with no behaviour attached.
 */
package pl.jalralin.moje.models

enum class CompanyScope {
    LIFE,
    PROPERTY
}
