/*
 * Pairs a package code and a package name with a nullable PacketKey used as the icon key.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep
import health2.PacketKey

@Keep
data class PacketOption(
    val packageCode: String,
    val packageName: String,
    val iconKey: PacketKey?
)
