/*
 * List row wrapping a HealthRefund. Any two declaration rows count as the same item, and their
 * contents match only when the refunds are equal.
 */
package health

import list.ListItem
import pl.jalralin.moje.network.model.health.HealthRefund

data class HealthDeclarationListItem(
    val healthRefund: HealthRefund,
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is HealthDeclarationListItem && healthRefund == newItem.healthRefund

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is HealthDeclarationListItem
}
