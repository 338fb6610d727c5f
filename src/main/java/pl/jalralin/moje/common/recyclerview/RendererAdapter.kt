/*
 * A RecyclerView adapter that keeps its own list of ItemModel rows and hands view creation and
 * binding to ViewRenderer objects. Renderers are stored under the hash of their model class's JVM
 * name, and that key must equal a row's viewType, which is the hash of its enclosing class name,
 * or of its own class name. Each renderer must be registered before its rows are shown. The
 * list-changing methods are synchronized on the adapter and pair each change with the matching
 * notify call.
 */
package pl.jalralin.moje.common.recyclerview

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.jvm.jvmName
import pl.jalralin.moje.common.recyclerview.difutil.DiffUtilCallback

class RendererAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val renderers = SparseArray<ViewRenderer<RecyclerView.ViewHolder>>()

    /**
     * Exposed as a live mutable list; changing it directly bypasses the notify calls.
     */
    val items: MutableList<ItemModel> = emptyList<ItemModel>().toMutableList()

    /**
     * Builds a new list on each read, so callers can change it without touching the adapter.
     */
    val itemsAsCopy
        get() = items.toMutableList()

    @Synchronized
    fun setList(newList: List<ItemModel>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    @Synchronized
    fun updateList(newList: List<ItemModel>) {
        // An empty list has nothing to diff against, so a full refresh is used.
        if (items.isEmpty()) {
            items.addAll(newList)
            notifyDataSetChanged()
        } else {
            // Snapshots the old rows before clearing, because DiffUtil needs both lists.
            val oldList = items.toMutableList()
            items.clear()
            items.addAll(newList)
            val diffCallback = DiffUtilCallback(oldList, newList)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    @Synchronized
    fun updateItem(oldItem: ItemModel, newItem: ItemModel, notifyChanged: Boolean = true) {
        // indexOf matches by equals and takes the first hit; an unknown item is ignored.
        val indexToUpdate = items.indexOf(oldItem)
        if (indexToUpdate < 0) return
        items[indexToUpdate] = newItem
        if (notifyChanged) notifyItemChanged(indexToUpdate)
    }

    @Synchronized
    fun removeItem(item: ItemModel) {
        val index = items.indexOf(item)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    @Synchronized
    fun addItem(item: ItemModel, index: Int) {
        // An index outside 0..size throws IndexOutOfBoundsException before any notify call.
        items.add(index, item)
        notifyItemInserted(index)
    }

    @Synchronized
    fun addItem(item: ItemModel) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    @Synchronized
    fun notifyItemChanged(item: ItemModel) {
        val index = items.indexOf(item)
        if (index < 0) return
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unregistered view type throws IllegalStateException.
        val renderer = renderers[viewType]
        return renderer?.createViewHolder(parent)
            ?: error("Not supported item view type: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val type = model.viewType
        renderers[type]?.bindView(model, holder)
            ?: error("Not supported ViewHolder=$holder for type=$type")
    }

    @Suppress("UNCHECKED_CAST")
    fun registerRenderer(renderer: ViewRenderer<*>) {
        val className = renderer.modelClass.jvmName
        val key = className.hashCode()
        // Registering a second renderer for the same model class throws.
        if (renderers[key] != null)
            error("ViewRenderer already exist with this ItemModel: $className")
        renderers.put(key, renderer as ViewRenderer<RecyclerView.ViewHolder>)
    }

    /**
     * True only when there are neither rows nor renderers.
     */
    fun isEmpty() = items.isEmpty() && renderers.size() == 0
}
