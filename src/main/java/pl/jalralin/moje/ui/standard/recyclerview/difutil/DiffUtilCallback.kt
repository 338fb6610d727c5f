/*
 * Feeds DiffUtil two list snapshots and asks each old element, cast to Diffable, to compare itself
 * with the new one. Any old element that does not implement Diffable throws ClassCastException.
 */
package pl.jalralin.moje.ui.standard.recyclerview.difutil

import androidx.recyclerview.widget.DiffUtil
import list.Diffable

class DiffUtilCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition] as Diffable<T>).areContentsTheSame(newList[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition] as Diffable<T>).areItemsTheSame(newList[newItemPosition])
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
