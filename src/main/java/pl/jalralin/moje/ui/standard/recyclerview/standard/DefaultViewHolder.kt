/*
 * Base holder for rows that bind themselves: a renderer passes each model straight to
 * bindViewHolder.
 */
package pl.jalralin.moje.ui.standard.recyclerview.standard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import list.ListItem

abstract class DefaultViewHolder<M : ListItem>(open val containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    abstract fun bindViewHolder(model: M)
}
