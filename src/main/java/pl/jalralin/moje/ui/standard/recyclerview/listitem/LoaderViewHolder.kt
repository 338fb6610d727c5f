/*
 * Holds a loading row; the binding is used only for its root view, and binding a model changes
 * nothing.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.annotation.Keep
import pl.jalralin.moje.ui.standard.databinding.ItemListLoaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class LoaderViewHolder(binding: ItemListLoaderBinding) :
    DefaultViewHolder<LoaderListItem>(binding.root) {

    override fun bindViewHolder(model: LoaderListItem) {
    }
}
