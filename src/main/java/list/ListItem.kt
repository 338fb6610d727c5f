package list

import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ItemModelParcelable

/**
 * A row of a RendererAdapter list: the list items' name for [ItemModel] (its viewType picks the
 * renderer registered for the item's class).
 */
typealias ListItem = ItemModel

/** A [ListItem] that can be saved into a Bundle. */
typealias ParcelableListItem = ItemModelParcelable

/** Old/new item comparison used by the lists' DiffUtil callback. */
typealias Diffable<T> = pl.jalralin.moje.common.recyclerview.difutil.Diffable<T>
