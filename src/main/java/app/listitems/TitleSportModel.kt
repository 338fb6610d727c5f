package app.listitems

import list.ListItem

/** A title row of the sport lists; the title alone tells two rows apart. */
data class TitleSportModel(val title: String) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is TitleSportModel && title == newItem.title

    override fun areContentsTheSame(newItem: ListItem): Boolean = areItemsTheSame(newItem)
}
