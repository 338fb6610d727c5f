/*
 * Serves SportFavoritesListItem rows and reuses the sport activity item layout: createViewHolder
 * inflates it into a SportFavoritesViewHolder, and bindView passes each item along with three
 * callbacks. Unlike the details renderer, the generate and select callbacks take a
 * SportLikeActivity, and the like callback takes a SportActivityItem.
 */
package pl.jalralin.moje.sport.views.favorites.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.favorites.SportFavoritesListItem
import app.sport.model.SportActivityItem
import app.sport.model.SportLikeActivity
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemSportActivityLayoutBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class SportFavoritesRenderer(
    private val context: Context,
    private val generateClickListener: (SportLikeActivity) -> Unit,
    private val selectItemListener: (SportLikeActivity) -> Unit,
    private val likeClickListener: (SportActivityItem) -> Unit,
) : ViewRenderer<SportFavoritesViewHolder> {
    override fun bindView(model: ListItem, viewHolder: SportFavoritesViewHolder) {
        // Casting fails with ClassCastException unless the caller routes only items of modelClass
        // to this renderer.
        viewHolder.bind(model as SportFavoritesListItem, generateClickListener, selectItemListener, likeClickListener)
    }

    override fun createViewHolder(parent: ViewGroup): SportFavoritesViewHolder =
        SportFavoritesViewHolder(
            ItemSportActivityLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override val modelClass: KClass<out ListItem> get() = SportFavoritesListItem::class
}
