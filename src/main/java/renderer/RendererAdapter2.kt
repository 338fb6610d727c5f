package renderer

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of an endless carousel: it counts Int.MAX_VALUE positions over [items] (none when they
 * are empty), and a subclass binds position % [realItemCount].
 */
abstract class RendererAdapter2(private val items: List<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val realItemCount: Int
        get() = items.size

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE
}
