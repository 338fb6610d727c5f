/*
 * Models one statement row: an icon, a description, an optional subtitle and a bold flag. The
 * content check compares all four fields.
 */
package app.ixtebex

import list.ListItem

class StatementItem(
    val iconRes: Int,
    val description: String,
    val subtitle: String? = null,
    val bold: Boolean,
): ListItem {
    /**
     * Any two StatementItems count as the same item.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is StatementItem
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return if(newItem is StatementItem) {
            this.iconRes == newItem.iconRes
                    && this.description == newItem.description
                    && this.subtitle == newItem.subtitle
                    && this.bold == newItem.bold
        } else false
    }
}
