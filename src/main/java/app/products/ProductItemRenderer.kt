/*
 * Binds ProductItem models into list rows. It declares ProductItem as the model class it handles
 * and inflates a new row binding for each view holder it creates. It passes the optional general
 * settings on to that holder.
 */
package app.products

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import pl.jalralin.moje.databinding.ItemProductItemBinding
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class ProductItemRenderer(
    private val context: Context,
    private val settings: GeneralSettingsResponse?
) : ViewRenderer<ProductItemViewHolder> {

    override val modelClass
        get() = ProductItem::class

    override fun bindView(model: list.ListItem, viewHolder: ProductItemViewHolder) {
        // The cast assumes only ProductItem models reach this method; any other ListItem throws
        // ClassCastException.
        viewHolder.bind(model as ProductItem)
    }

    override fun createViewHolder(parent: ViewGroup): ProductItemViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the list attaches the row view itself.
        val binding = ItemProductItemBinding.inflate(inflater, parent, false)
        return ProductItemViewHolder(binding, settings)
    }
}
