package app.listitems

import list.ListItem

/** A primary button row of the sport lists; its text tells two rows apart. */
data class PrimaryButtonModel(val textConfig: CharSequence, val onClick: () -> Unit) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is PrimaryButtonModel && textConfig == newItem.textConfig

    override fun areContentsTheSame(newItem: ListItem): Boolean = areItemsTheSame(newItem)
}
