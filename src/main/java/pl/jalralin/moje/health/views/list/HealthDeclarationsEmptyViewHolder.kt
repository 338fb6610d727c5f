/*
 * Puts the text of a HealthEmptyListItem into the empty-declarations layout's single text view,
 * through a bindViewHolder override declared public.
 */
package pl.jalralin.moje.health.views.list

import androidx.annotation.Keep
import health.HealthEmptyListItem
import pl.jalralin.moje.databinding.ItemHealthDeclarationsEmptyBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class HealthDeclarationsEmptyViewHolder(private val binding: ItemHealthDeclarationsEmptyBinding) :
  DefaultViewHolder<HealthEmptyListItem>(binding.root) {
  public override fun bindViewHolder(model: HealthEmptyListItem) {
    binding.textView.text = model.text
  }
}
