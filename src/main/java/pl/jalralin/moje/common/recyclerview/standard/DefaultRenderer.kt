/*
 * Base renderer that creates holders through the subclass's getViewHolder and binds a row by
 * handing the model to the holder's bindViewHolder.
 */
package pl.jalralin.moje.common.recyclerview.standard

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer

abstract class DefaultRenderer<M : ItemModel, VH : RecyclerView.ViewHolder>(
    private val context: Context
) : ViewRenderer<VH> {
    abstract fun getViewHolder(parent: ViewGroup): VH

    override fun bindView(model: ItemModel, viewHolder: VH) {
        // This assumes every holder from getViewHolder is a DefaultViewHolder, and the model is
        // not checked against M here.
        with(viewHolder as DefaultViewHolder<ItemModel>) {
            bindViewHolder(model)
        }
    }

    override fun createViewHolder(parent: ViewGroup): VH = getViewHolder(parent)
}
