/*
 * Renders the sport card rows of a list. It names PlaceholderItem as the model it handles and
 * builds each SportCardViewHolder from an inflated card layout.
 */
package pl.jalralin.moje.sport.views.subscriptions.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import pl.jalralin.moje.databinding.ItemListPzuSportCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import app.subscription.PlaceholderItem

@Keep
class SportCardRenderer(
    private val context: Context
) : DefaultRenderer<PlaceholderItem, SportCardViewHolder>(context) {

    override val modelClass: KClass<PlaceholderItem>
        get() = PlaceholderItem::class

    override fun getViewHolder(parent: ViewGroup): SportCardViewHolder {
        // Passing parent with false sizes the view against the list's layout params but leaves
        // attaching the view to the caller.
        return SportCardViewHolder(ItemListPzuSportCardBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
