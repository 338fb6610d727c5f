/*
 * Feeds two lists to DiffUtil by asking each old item, cast to Diffable, whether it matches the
 * new item at the given position. Sizes come straight from the lists.
 */
package pl.jalralin.moje.common.recyclerview.difutil

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The cast is checked only against Diffable, not against T, so an old item that does not
        // implement Diffable throws ClassCastException here and in areContentsTheSame.
        return (oldList[oldItemPosition] as Diffable<T>).areItemsTheSame(newList[newItemPosition])
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition] as Diffable<T>).areContentsTheSame(newList[newItemPosition])
    }
}
