/*
 * Names the two closure contexts, AM_LOGIN and AM_PIN, that CloseAccountBody can carry.
 */
package pl.jalralin.moje.models

enum class CloseAccountContext {
    AM_LOGIN,
    AM_PIN
}
