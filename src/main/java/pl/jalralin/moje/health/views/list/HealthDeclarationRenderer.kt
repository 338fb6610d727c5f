package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import health.HealthDeclarationListItem
import list.ListItem
import pl.jalralin.moje.databinding.ItemHealthDeclarationBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class HealthDeclarationRenderer(
  private val context: Context,
  private val healthSettings: HealthSettingsResponse,
) : ViewRenderer<HealthDeclarationViewHolder> {
  /**
   * Rows whose model is HealthDeclarationListItem are drawn here, and every row gets the same settings
   * instance.
   */
  override val modelClass get() = HealthDeclarationListItem::class

  override fun createViewHolder(parent: ViewGroup): HealthDeclarationViewHolder {
    return HealthDeclarationViewHolder(ItemHealthDeclarationBinding.inflate(LayoutInflater.from(context), parent, false))
  }

  override fun bindView(model: ListItem, viewHolder: HealthDeclarationViewHolder) {
    // The cast relies on only HealthDeclarationListItem models reaching this renderer; another type throws
    // ClassCastException.
    viewHolder.bind(model as HealthDeclarationListItem, healthSettings)
  }
}
