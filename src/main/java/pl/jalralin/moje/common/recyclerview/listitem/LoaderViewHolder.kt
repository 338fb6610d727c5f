/*
 * Holds an inflated loader layout; binding sets nothing because the item carries no data.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.annotation.Keep
import databinding.LoaderBinding
import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder

@Keep
class LoaderViewHolder(binding: LoaderBinding) : DefaultViewHolder<LoaderListItem>(binding.root) {

    override fun bindViewHolder(model: LoaderListItem) {}
}
