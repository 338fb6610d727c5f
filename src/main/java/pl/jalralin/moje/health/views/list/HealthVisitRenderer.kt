/*
 * Links HealthVisitListItem rows to HealthVisitViewHolder. The list finds this renderer by
 * modelClass, asks it to inflate a holder, then passes each model to bindView. bindView forwards
 * the settings, both visit callbacks and the logger given at construction.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.analytics2.EventLogger
import health.HealthVisitListItem
import health2.HealthVisitWithCalendarInfo
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemHealthVisitBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class HealthVisitRenderer(
    private val context: Context,
    private val healthSettings: HealthSettingsResponse,
    private val addToCalendarAction: (HealthVisitWithCalendarInfo) -> Unit,
    private val cancelVisitAction: (HealthVisitWithCalendarInfo) -> Unit,
    private val analytics: EventLogger,
) : ViewRenderer<HealthVisitViewHolder> {
    /**
     * This type is the key that ties HealthVisitListItem rows to this renderer.
     */
    override val modelClass: KClass<out ListItem> get() = HealthVisitListItem::class

    override fun createViewHolder(parent: ViewGroup): HealthVisitViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val view = ItemHealthVisitBinding.inflate(LayoutInflater.from(context), parent, false)

        return HealthVisitViewHolder(view)
    }

    override fun bindView(model: ListItem, viewHolder: HealthVisitViewHolder) {
        // The cast relies on the list sending only models that match modelClass here; any other
        // type throws ClassCastException.
        viewHolder.bind(model as HealthVisitListItem, healthSettings, addToCalendarAction, cancelVisitAction, analytics)
    }
}
