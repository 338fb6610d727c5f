/*
 * List row wrapping a HealthPacket. Any two packet rows are the same item, and content equality
 * depends on the packet's equals.
 */
package health

import list.ListItem
import pl.jalralin.moje.network.model.health.HealthPacket

data class HealthPacketListItem(
    val healthPacket: HealthPacket,
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is HealthPacketListItem && healthPacket == newItem.healthPacket

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is HealthPacketListItem
}
