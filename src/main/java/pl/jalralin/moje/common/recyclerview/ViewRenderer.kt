/*
 * Contract for one row kind in RendererAdapter: modelClass sets the key, createViewHolder builds
 * holders and bindView fills them.
 */
package pl.jalralin.moje.common.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

interface ViewRenderer<VH : RecyclerView.ViewHolder> {

    fun createViewHolder(parent: ViewGroup): VH
    fun bindView(model: ItemModel, viewHolder: VH)

    val modelClass: KClass<*>

}
