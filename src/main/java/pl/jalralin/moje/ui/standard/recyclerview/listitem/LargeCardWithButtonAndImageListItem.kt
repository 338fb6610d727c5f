/*
 * Immutable model for a large card with an image, optional title, description and button text, and
 * optional margins.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.annotation.DrawableRes
import app.ui.ext.Margins
import list.ListItem

data class LargeCardWithButtonAndImageListItem(
    @DrawableRes val imageRes: Int,
    val title: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val margins: Margins? = null,
) : ListItem {
    /**
     * Any two cards count as the same item, so several cards in one list cannot be told apart by
     * identity.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is LargeCardWithButtonAndImageListItem

    /**
     * Margins are left out, so two cards that differ only in margins compare as equal content.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is LargeCardWithButtonAndImageListItem &&
            imageRes == newItem.imageRes &&
            title == newItem.title &&
            description == newItem.description &&
            buttonText == newItem.buttonText
}
