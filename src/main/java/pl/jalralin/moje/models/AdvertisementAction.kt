/*
 * Lists the two kinds of action an advertisement can carry.
 */
package pl.jalralin.moje.models

enum class AdvertisementAction {
    SIMPLE,
    DEEP_LINK,
}
