/*
 * Pairs a laboratory service row with its tick state, plus a renderer that writes the new state
 * into the item before passing the item on. The item therefore holds the selection, not the
 * adapter.
 */
package pl.jalralin.moje.health.views.visit.initial.services.list

import android.content.Context
import list.ListItem
import pl.jalralin.moje.network.model.health.MedicalService
import visit.CheckRenderer

/** A service of the laboratory list, ticked when chosen. */
class MedicalServiceCheckboxListItem(private val service: MedicalService, @set:JvmName("updateSelected") var isSelected: Boolean) : ListItem {

    fun service() = service

    fun serviceName() = service.serviceName.orEmpty()

    /**
     * The isSelected setter is renamed to updateSelected on the JVM so it does not clash with this
     * method's setSelected(Boolean) signature.
     */
    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Rows count as the same item when their services are equal. areContentsTheSame also compares
     * the ticks, so a changed tick redraws the existing row instead of replacing it.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is MedicalServiceCheckboxListItem && newItem.service == service
    override fun areContentsTheSame(newItem: ListItem) = areItemsTheSame(newItem) && (newItem as MedicalServiceCheckboxListItem).isSelected == isSelected
}

/** Ticking a row reports it with its new state. */
class MedicalServiceCheckboxRenderer(context: Context, onToggle: (MedicalServiceCheckboxListItem) -> Unit) :
    CheckRenderer<MedicalServiceCheckboxListItem>(context, MedicalServiceCheckboxListItem::class, { it.serviceName() }, { it.isSelected },
        { item, checked -> item.isSelected = checked; onToggle(item) })
