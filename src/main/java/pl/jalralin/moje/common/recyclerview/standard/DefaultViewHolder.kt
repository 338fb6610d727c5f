/*
 * Base holder for rows that bind one model of type M, and DefaultRenderer.bindView calls its
 * bindViewHolder.
 */
package pl.jalralin.moje.common.recyclerview.standard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import pl.jalralin.moje.common.recyclerview.ItemModel

abstract class DefaultViewHolder<M : ItemModel>(open val containerView: View) : RecyclerView.ViewHolder(containerView) {
    abstract fun bindViewHolder(model: M)
}
