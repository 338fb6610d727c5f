/*
 * Base renderer that hands row creation to the subclass's getViewHolder and binding to the
 * holder's own bindViewHolder.
 */
package pl.jalralin.moje.ui.standard.recyclerview.standard

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import list.ListItem
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

abstract class DefaultRenderer<M : ListItem, VH : RecyclerView.ViewHolder>(private val context: Context) :
    ViewRenderer<VH> {

    abstract fun getViewHolder(parent: ViewGroup): VH

    override fun createViewHolder(parent: ViewGroup): VH {
        return getViewHolder(parent)
    }


    override fun bindView(model: ListItem, viewHolder: VH) {
        // Each VH bound here must be a DefaultViewHolder whose model type matches the given item.
        val default = viewHolder as DefaultViewHolder<ListItem>
        default.bindViewHolder(model)
    }
}
