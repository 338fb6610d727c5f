/*
 * Creates and binds view holders for AdditionalInfoListItem rows. createViewHolder inflates the
 * layout and hands over the optional click action, and bindView passes each item to the holder's
 * bind.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.AdditionalInfoListBinding
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer
import kotlin.reflect.KClass

class AdditionalInfoListRenderer(
    private val context: Context,
    private val onClickAction: (() -> Unit)? = null
) : ViewRenderer<AdditionalInfoListViewHolder> {

    override fun bindView(model: ItemModel, viewHolder: AdditionalInfoListViewHolder) {
        // The model must be an AdditionalInfoListItem, the class modelClass reports; any other
        // type throws ClassCastException here.
        viewHolder.bind(model as AdditionalInfoListItem)
    }

    override fun createViewHolder(parent: ViewGroup): AdditionalInfoListViewHolder {
        val binding = AdditionalInfoListBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return AdditionalInfoListViewHolder(binding, onClickAction)
    }

    override val modelClass: KClass<*> get() = AdditionalInfoListItem::class
}
