/*
 * Renders SportUserActivity list items as SportActivityViewHolder rows. The three callbacks given
 * at construction are passed to every bind, so each row reports code generation, detail taps and
 * like toggles back to the owner.
 */
package sport.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.sport.model.SportUserActivity
import list.ListItem
import pl.jalralin.moje.databinding.ItemSportActivityBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportActivityAdapter(
    private val context: Context,
    private val generateOnClickListener: (SportUserActivity) -> Unit,
    private val showActivityDetails: (SportUserActivity) -> Unit,
    private val onLikeClickListener: (SportUserActivity) -> Unit
) : ViewRenderer<SportActivityViewHolder> {

    /**
     * The cast assumes only items of modelClass are sent here. Any other ListItem throws
     * ClassCastException.
     */
    override fun bindView(model: ListItem, viewHolder: SportActivityViewHolder) {
        viewHolder.bind(model as SportUserActivity, generateOnClickListener, showActivityDetails, onLikeClickListener)
    }
    override val modelClass get() = SportUserActivity::class

    /**
     * attachToParent is false because RecyclerView adds the inflated view itself.
     */
    override fun createViewHolder(parent: ViewGroup): SportActivityViewHolder =
        SportActivityViewHolder(ItemSportActivityBinding.inflate(LayoutInflater.from(context), parent, false))
}
