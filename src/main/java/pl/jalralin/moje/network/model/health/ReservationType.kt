/*
 * Closed set of three reservation types, so a when over it can cover every case.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
enum class ReservationType {
    ONLINE, CONSULTANT, BROKER
}
