/*
 * Enumerates the three reservation types; each constant carries no data beyond its name.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

@Keep
enum class ReservationType {
    ONLINE, CONSULTANT, BROKER
}
