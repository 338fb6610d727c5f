/*
 * Divider row model whose only data is an optional padding; two dividers count as the same row
 * exactly when their margins are equal, including both null.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import pl.jalralin.moje.common.recyclerview.ItemModel
import ui.ItemPadding

data class HorizontalDividerListItem(val margin: ItemPadding? = null) : ItemModel {

    override fun areItemsTheSame(newItem: ItemModel) = areContentsTheSame(newItem)

    override fun areContentsTheSame(newItem: ItemModel): Boolean = newItem is HorizontalDividerListItem && margin == newItem.margin
}
