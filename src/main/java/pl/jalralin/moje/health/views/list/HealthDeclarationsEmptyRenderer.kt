/*
 * Renders HealthEmptyListItem rows through DefaultRenderer, which this class supplies with the
 * model class and a holder built on the empty-declarations layout.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import health.HealthEmptyListItem
import pl.jalralin.moje.databinding.ItemHealthDeclarationsEmptyBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

@Keep
class HealthDeclarationsEmptyRenderer(
  private val context: Context,
) : DefaultRenderer<HealthEmptyListItem, HealthDeclarationsEmptyViewHolder>(context) {
  override val modelClass get() = HealthEmptyListItem::class

  /**
   * Inflates with attachToRoot false, so the RecyclerView, not this call, adds the view to the
   * parent.
   */
  override fun getViewHolder(parent: ViewGroup): HealthDeclarationsEmptyViewHolder {
    return HealthDeclarationsEmptyViewHolder(ItemHealthDeclarationsEmptyBinding.inflate(LayoutInflater.from(context), parent, false))
  }
}
