package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.analytics2.EventLogger
import health.HealthPacketListItem
import list.ListItem
import pl.jalralin.moje.databinding.ItemHealthPacketBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class HealthPacketRenderer(
  private val context: Context,
  private val healthSettings: HealthSettingsResponse,
  private val analytics: EventLogger,
) :
  ViewRenderer<HealthPacketViewHolder> {
  override val modelClass get() = HealthPacketListItem::class

  override fun createViewHolder(parent: ViewGroup): HealthPacketViewHolder {
    return HealthPacketViewHolder(ItemHealthPacketBinding.inflate(LayoutInflater.from(context), parent, false))
  }

  override fun bindView(model: ListItem, viewHolder: HealthPacketViewHolder) {
    // Only the packet inside the item is bound, and the cast assumes just HealthPacketListItem models
    // arrive. Settings and analytics are shared by all rows.
    viewHolder.bind((model as HealthPacketListItem).healthPacket, healthSettings, analytics)
  }
}
