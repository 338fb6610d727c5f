package pl.jalralin.moje.feature.discounts.faq.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.talvibex.TalviBexChildListItem
import kotlin.reflect.KClass
import pl.jalralin.moje.feature.discounts.databinding.ItemTalviBexChildBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class TalviBexChildRenderer(private val context: Context) :
    DefaultRenderer<TalviBexChildListItem, TalviBexChildViewHolder>(context) {
    override fun getViewHolder(parent: ViewGroup): TalviBexChildViewHolder {
        // The view is inflated against the parent so its layout params resolve, but not attached;
        // RecyclerView attaches it itself.
        val binding = ItemTalviBexChildBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return TalviBexChildViewHolder(binding)
    }

    /**
     * This class pairs the renderer with TalviBexChildListItem models.
     */
    override val modelClass: KClass<TalviBexChildListItem> get() = TalviBexChildListItem::class
}
