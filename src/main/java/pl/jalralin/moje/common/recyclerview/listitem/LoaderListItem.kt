/*
 * Loader row model that carries no data, so any two LoaderListItem instances count as the same row
 * with the same content.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import pl.jalralin.moje.common.recyclerview.ItemModel

class LoaderListItem : ItemModel {

    override fun areItemsTheSame(newItem: ItemModel): Boolean = newItem is LoaderListItem

    override fun areContentsTheSame(newItem: ItemModel): Boolean = true
}
