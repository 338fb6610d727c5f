/*
 * Shows a side menu in a RecyclerView with two kinds of rows: a username row and tappable action
 * rows with an icon and a label. getItemViewType maps each SideMenuItem subtype to code 0 or 1.
 * onCreateViewHolder inflates the binding for that code, and onBindViewHolder casts the holder
 * back by the item's subtype, so all three must agree on the mapping. setDataset replaces the
 * whole list at once.
 */
package dashboard.sidemenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.dpToPx
import app.ui.ext.setMargins2
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemSideMenuBinding
import pl.jalralin.moje.databinding.ItemSideMenuUsernameBinding
import pl.jalralin.moje.feature.dashboard.SideMenuItem
import pl.jalralin.moje.feature.dashboard.SideMenuItem.SideMenuActionItem
import pl.jalralin.moje.feature.dashboard.SideMenuItem.SideMenuUsernameItem

class SideMenuAdapter(
    private var dataset: List<SideMenuItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setDataset(newDataset: List<SideMenuItem>) {
        dataset = newDataset
        // Redraws every row because no per-item diff is computed, and the old list is dropped
        // rather than merged.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        dataset.size

    /**
     * The when covers both subtypes. For example, one username item followed by three actions
     * gives the types 0, 1, 1, 1.
     */
    override fun getItemViewType(position: Int): Int =
        when (dataset[position]) {
            is SideMenuUsernameItem -> 0
            is SideMenuActionItem -> 1
        }

    /**
     * The casts hold only because onCreateViewHolder built the holder for the same view type. If
     * one mapping changes without the other, this throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = dataset[position]) {
            is SideMenuUsernameItem -> (holder as UsernameViewHolder).bind(item)
            is SideMenuActionItem -> (holder as ItemViewHolder).bind(item)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any code other than 1 falls through to the username row.
        return if (viewType == 1)
            ItemViewHolder(ItemSideMenuBinding.inflate(inflater, parent, false))
        else
            UsernameViewHolder(ItemSideMenuUsernameBinding.inflate(inflater, parent, false))
    }

    inner class ItemViewHolder(
        private val binding: ItemSideMenuBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SideMenuActionItem) = with(binding) {
            // Margins are set again on every bind: 24 dp left and right, none top and bottom.
            root.setMargins2(24.dpToPx(), 0, 24.dpToPx(), 0)
            icon.setImageResource(item.iconRes)
            title.text = item.resolveLabel(title.context)
            // Each bind replaces the previous listener, so a recycled row runs the action of the
            // item it now shows.
            root.setOnClick { onMenuItemClick(item, it) }
        }

        private fun onMenuItemClick(item: SideMenuActionItem, v: View?) {
            item.action()
        }
    }

    inner class UsernameViewHolder(
        private val binding: ItemSideMenuUsernameBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SideMenuUsernameItem) {
            // A null name is shown as an empty string.
            binding.setUsername(item.userName.orEmpty())
        }
    }

    companion object

}
