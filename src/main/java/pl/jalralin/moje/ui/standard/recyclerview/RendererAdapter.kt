/*
 * Shows a mutable list of ListItem in a RecyclerView by handing view holder creation and binding
 * to ViewRenderer instances, looked up by each item's viewType. Renderers must be registered
 * before the RecyclerView asks for a view type, or onCreateViewHolder and onBindViewHolder fail
 * their check with IllegalStateException. Each synchronized mutator first changes items and then
 * sends the matching notify call. updateList compares a snapshot of the old contents with the new
 * list through DiffUtilCallback.
 */
package pl.jalralin.moje.ui.standard.recyclerview

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import classnames.ClassNames
import list.ListItem
import pl.jalralin.moje.ui.standard.recyclerview.difutil.DiffUtilCallback

class RendererAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so edits made to it directly are not followed by any notify call.
     */
    val items = mutableListOf<ListItem>()
    private val renderers: SparseArray<ViewRenderer<RecyclerView.ViewHolder>> = SparseArray()

    @Synchronized
    fun addItem(item: ListItem, position: Int) {
        // Throws IndexOutOfBoundsException unless position is within 0..size.
        items.add(position, item)
        notifyItemInserted(position)
    }

    @Synchronized
    fun addItem(item: ListItem) {
        items.add(item)
        // After the append, lastIndex is the new item's position: a list of 3 puts it at index 3.
        notifyItemInserted(items.lastIndex)
    }

    @Synchronized
    fun updateItem(oldItem: ListItem, newItem: ListItem, notify: Boolean = true) {
        // indexOf matches by equals and finds only the first match; if oldItem is absent, nothing
        // changes.
        val index = items.indexOf(oldItem)
        if (index < 0) return
        items[index] = newItem
        // With notify false, items holds newItem but the row keeps its old binding until something
        // else rebinds it.
        if (notify) notifyItemChanged(index)
    }

    @Synchronized
    fun notifyItemChanged(item: ListItem) {
        val index = items.indexOf(item)
        if (index < 0) return
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val renderer = renderers[model.viewType]
        check(renderer != null) { "Not supported ViewHolder=$holder for type=${model.viewType}" }
        renderer.bindView(model, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val renderer = renderers[viewType]
        check(renderer != null) { "Not supported item view type: $viewType" }
        return renderer.createViewHolder(parent)
    }

    // Renderers are keyed by the hash of their model class name, which items expose as their view type
    @Suppress("UNCHECKED_CAST")
    fun registerRenderer(renderer: ViewRenderer<*>) {
        val modelType = ClassNames.nameOf(renderer.modelClass)
        // The check is on the hash, so two different class names with equal hashCode values also
        // collide here.
        check(renderers[modelType.hashCode()] == null) { "ViewRenderer already exist with this ItemModel: $modelType" }
        // The cast is unchecked; bindView gets the holder that the same renderer's
        // createViewHolder built, because both lookups use one key.
        renderers.put(modelType.hashCode(), renderer as ViewRenderer<RecyclerView.ViewHolder>)
    }

    @Synchronized
    fun removeItem(item: ListItem) {
        val index = items.indexOf(item)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Each read builds a new list, so changes to it never reach the adapter.
     */
    val itemsAsCopy: List<ListItem>
        get() = items.toMutableList()

    @Synchronized
    fun updateList(newList: List<ListItem>) {
        // With nothing shown yet there is nothing to diff, so a full refresh is used.
        if (items.isEmpty()) {
            items.addAll(newList)
            notifyDataSetChanged()
        } else {
            // The old contents are copied first because clear() empties the same list object; they
            // are replaced before dispatch, so rebinds read the new items.
            val old = items.toMutableList()
            items.clear()
            items.addAll(newList)
            val diffResult = DiffUtil.calculateDiff(DiffUtilCallback(old, newList))
            diffResult.dispatchUpdatesTo(this)
        }
    }

    @Synchronized
    fun setList(newList: List<ListItem>) {
        // Always a full refresh, so no item animations run.
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }
}
