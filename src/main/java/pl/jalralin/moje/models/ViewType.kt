/*
 * Five view kinds, with empty variants for visits and packets.
 */
package pl.jalralin.moje.models

enum class ViewType {
    VISITS, VISITS_EMPTY, PACKETS, PACKETS_EMPTY, DECLARATIONS
}
