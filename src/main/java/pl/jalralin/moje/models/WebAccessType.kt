/*
 * Enumerates the two web access kinds, COOKIE and HEADER.
 */
package pl.jalralin.moje.models

enum class WebAccessType {
    COOKIE,
    HEADER,
}
