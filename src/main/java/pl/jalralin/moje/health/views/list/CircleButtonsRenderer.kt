/*
 * Connects CircleButtonsListItem models to CircleButtonsViewHolder. It inflates the top-buttons
 * layout into a new holder and passes each model to that holder's bind.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import list.ListItem
import pl.jalralin.moje.databinding.ItemHealthTopButtonsBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class CircleButtonsRenderer(private val context: Context) : ViewRenderer<CircleButtonsViewHolder> {
  override val modelClass get() = CircleButtonsListItem::class

  override fun createViewHolder(parent: ViewGroup): CircleButtonsViewHolder {
    return CircleButtonsViewHolder(ItemHealthTopButtonsBinding.inflate(LayoutInflater.from(context), parent, false))
  }

  override fun bindView(model: ListItem, viewHolder: CircleButtonsViewHolder) {
    // The cast assumes only CircleButtonsListItem models reach this renderer; any other type
    // throws ClassCastException.
    viewHolder.bind(model as CircleButtonsListItem)
  }
}
