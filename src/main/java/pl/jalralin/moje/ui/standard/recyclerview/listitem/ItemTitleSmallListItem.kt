/*
 * Base type with no members that marks the models the small-title renderer declares as its model
 * type.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import list.ListItem

abstract class ItemTitleSmallListItem : ListItem {
}
