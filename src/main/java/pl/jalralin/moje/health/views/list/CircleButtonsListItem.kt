/*
 * Describes a row of circle buttons. Any two such rows count as the same item, and their contents
 * match only when the button lists are equal.
 */
package pl.jalralin.moje.health.views.list

import androidx.annotation.Keep
import pl.jalralin.moje.models.CircleButtonItem
import list.ListItem

@Keep
data class CircleButtonsListItem(val buttons: List<CircleButtonItem>) : ListItem {
  override fun areItemsTheSame(newItem: ListItem): Boolean {
    return newItem is CircleButtonsListItem
  }

  override fun areContentsTheSame(newItem: ListItem): Boolean {
    return newItem is CircleButtonsListItem && buttons == newItem.buttons
  }
}
