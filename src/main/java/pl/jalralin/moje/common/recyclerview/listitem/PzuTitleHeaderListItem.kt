/*
 * Title header row model with text and optional padding; rows match only when both header and
 * margin are equal, so identity and content share one test.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import pl.jalralin.moje.common.recyclerview.ItemModel
import ui.ItemPadding

data class PzuTitleHeaderListItem(val header: String, val margin: ItemPadding?) : ItemModel {
    override fun areItemsTheSame(newItem: ItemModel): Boolean {
        return areContentsTheSame(newItem)
    }

    override fun areContentsTheSame(newItem: ItemModel): Boolean {
        return newItem is PzuTitleHeaderListItem &&
                header == newItem.header &&
                margin == newItem.margin
    }
}
