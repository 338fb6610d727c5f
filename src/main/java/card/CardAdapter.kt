/*
 * Shows dashboard tiles in a RecyclerView, or a single loader row while the state is EmptyItem.
 * setState replaces the whole state and forces a full rebind. getItemCount, getItemViewType and
 * onBindViewHolder all branch on that same state, so row count, view type and holder class stay
 * consistent: LOADER builds a LoaderViewHolder and TILE builds a TileViewHolder. Each tile gets
 * 16dp side margins, and its vertical margins depend on where it sits in the list.
 */
package card

import app.ui.ext.Margins
import app.ui.ext.applyMargins
import app.ui.ext.dpToPx
import app.ui.ext.setOnClick
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.ui.standard.databinding.ItemListDashboardLoaderBinding
import pl.jalralin.moje.ui.standard.databinding.ItemListDashboardTileFullBinding
import pl.jalralin.moje.ui.standard.databinding.ItemListEmptyViewBinding

/**
 * itemSpacing is in pixels (32dp converted by default) and sets only the first tile's top margin.
 */
class CardAdapter(adapterState: AdapterState,
    private val itemSpacing: Int = dpToPx(32)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changed only through setState, which also refreshes the list.
     */
    private var state: AdapterState = adapterState

    fun setState(newState: AdapterState) {
        state = newState
        // A full refresh is used because both the item count and the view types can change between
        // states.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when(state) {
            is AdapterState.EmptyItem -> {
                // The EmptyItem state always shows exactly one loader row.
                1
            }
            is AdapterState.Items -> {
                // state is a mutable property, so Kotlin cannot smart-cast it inside the when, and
                // the explicit cast is needed.
                val itemState = state as AdapterState.Items
                itemState.items.size
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(state) {
            is AdapterState.EmptyItem -> {
                // The ordinal is the view type, and onCreateViewHolder matches it back to a holder
                // class.
                ViewTypes.LOADER.ordinal
            }

            is AdapterState.Items -> {
                ViewTypes.TILE.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(state) {
            is AdapterState.EmptyItem -> {
                (holder as LoaderViewHolder).clearBackground()
            }

            is AdapterState.Items -> {
                val itemState = (state as AdapterState.Items)
                val item = itemState.items[position]
                // The cast holds because getItemViewType returns TILE for every position in the
                // Items state.
                val holder = holder as TileViewHolder
                holder.bind(item)

                // apply margins: the first item's top margin is the configurable spacing, the last one gets extra bottom space
                val listItem = holder.binding.root
                val itemsCount = itemState.items.size

                // Example with three items: position 0 gets itemSpacing on top and 8dp below,
                // position 1 gets 8dp on both sides, and position 2 gets 8dp on top and 32dp
                // below. With one item the first branch wins, so its bottom margin is 8dp.
                when {
                    position == FIRST_ELEMENT_POSITION -> {
                        listItem.applyMargins(Margins(start = dpToPx(16), end = dpToPx(16), top = itemSpacing, bottom = dpToPx(8)))
                    }
                    position == itemsCount - 1 -> {
                        listItem.applyMargins(Margins(start = dpToPx(16), end = dpToPx(16), top = dpToPx(8), bottom = dpToPx(32)))
                    }
                    else -> {
                        listItem.applyMargins(Margins(start = dpToPx(16), end = dpToPx(16), top = dpToPx(8), bottom = dpToPx(8)))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)

        // Any type other than LOADER or EMPTY falls through to a tile holder.
        return when(viewType) {
            ViewTypes.LOADER.ordinal -> {
                LoaderViewHolder(
                    ItemListDashboardLoaderBinding.inflate(layoutInflater, parent, false)
                )
            }
            ViewTypes.EMPTY.ordinal -> {
                EmptyViewHolder(
                    ItemListEmptyViewBinding.inflate(layoutInflater, parent, false)
                )
            }
            else -> {
                TileViewHolder(
                    ItemListDashboardTileFullBinding.inflate(layoutInflater, parent, false)
                )
            }
        }
    }

    inner class TileViewHolder(val binding: ItemListDashboardTileFullBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CardItem) = with(binding) {
            // The binding's description view receives the title string, and its title view
            // receives the optional string resource.
            description.text = item.title
            when {
                item.description != null -> {
                    title.visibility = View.VISIBLE
                    title.setText(item.description)
                }
                else -> {
                    // GONE takes the view out of layout, so a tile without text leaves no gap.
                    title.visibility = View.GONE
                }
            }
            icon.setImageResource(item.icon)
            // The listener is set again on every bind, so a recycled row runs the action of the
            // item it shows now.
            root.setOnClick { item.action() }
        }
    }

    inner class LoaderViewHolder(private val binding: ItemListDashboardLoaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun clearBackground() {
            // Clears the loader's background colour so the row behind it shows through.
            binding.loader.root.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    inner class EmptyViewHolder(private val binding: ItemListEmptyViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val FIRST_ELEMENT_POSITION = 0
    }
}

enum class ViewTypes {
    LOADER,
    EMPTY,
    TILE
}
