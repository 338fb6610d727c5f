/*
 * Renders the list row for VoyagerAllFamilyItem. The renderer inflates the row's binding into a
 * VoyagerAllFamilyViewHolder and binds items to it, passing along a single change callback that it
 * received when constructed.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerAllFamilyBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import voyager.list2.VoyagerAllFamilyItem

@Keep
class VoyagerAllFamilyRenderer(
    private val context: Context,
    private val changeListener: () -> Unit
) : ViewRenderer<VoyagerAllFamilyViewHolder> {
    /**
     * Names the item class this renderer accepts, so items of that class are sent to it.
     */
    override val modelClass: KClass<out ListItem>
        get() = VoyagerAllFamilyItem::class

    override fun bindView(model: ListItem, viewHolder: VoyagerAllFamilyViewHolder) {
        // The unchecked cast throws ClassCastException if a ListItem of any other type reaches
        // this method.
        viewHolder.bind(
            model as VoyagerAllFamilyItem,
            changeListener = changeListener
        )
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): VoyagerAllFamilyViewHolder =
        VoyagerAllFamilyViewHolder(
            ItemVoyagerAllFamilyBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                parent,
                false
            )
        )
}
