/*
 * Serves SportActivitiesListItem rows: createViewHolder inflates the sport activity item layout
 * into a SportActivitiesViewHolder, and bindView hands each item to that holder together with the
 * three callbacks given at construction.
 */
package pl.jalralin.moje.sport.views.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemSportActivityLayoutBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import app.sport.model.SportActivity
import sport.details.SportActivitiesListItem

@Keep
class SportActivitiesRenderer(
    private val context: Context,
    private val generateClickListener: (SportActivity) -> Unit,
    private val selectItemListener: (SportActivitiesListItem) -> Unit,
    private val likeClickListener: (SportActivitiesListItem) -> Unit,
) : ViewRenderer<SportActivitiesViewHolder> {
    override fun bindView(model: ListItem, viewHolder: SportActivitiesViewHolder) {
        // The cast throws ClassCastException for any other ListItem, so the caller must route only
        // items matching modelClass here.
        viewHolder.bind(model as SportActivitiesListItem, generateClickListener, selectItemListener, likeClickListener)
    }

    /**
     * Inflated with attachToRoot false, so the RecyclerView adds the row to parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): SportActivitiesViewHolder =
        SportActivitiesViewHolder(
            ItemSportActivityLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override val modelClass: KClass<out ListItem> get() = SportActivitiesListItem::class
}
