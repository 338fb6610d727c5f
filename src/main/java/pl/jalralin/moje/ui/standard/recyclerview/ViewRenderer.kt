/*
 * Contract through which a renderer names its model class and creates and binds holders of type
 * VH.
 */
package pl.jalralin.moje.ui.standard.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import list.ListItem
import reflect.ModelClass

interface ViewRenderer<VH : RecyclerView.ViewHolder> {

    val modelClass: ModelClass

    fun bindView(model: ListItem, viewHolder: VH)

    fun createViewHolder(parent: ViewGroup): VH

}
