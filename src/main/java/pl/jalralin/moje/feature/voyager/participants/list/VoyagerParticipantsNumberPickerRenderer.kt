/*
 * Renders the participant count picker row for VoyagerNumberPickerItem. The renderer gets the
 * value listener and the allowed minimum and maximum when it is constructed. It passes all three
 * to every bind, so each picker row uses the same bounds.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantsNumberPickerBinding
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import voyager.list2.VoyagerNumberPickerItem

@Keep
class VoyagerParticipantsNumberPickerRenderer(
    private val context: Context,
    private val listener: PzuNumberPicker.OnValueChangeListener,
    private val minNumber: Int,
    private val maxNumber: Int
) : ViewRenderer<VoyagerParticipantsNumberPickerViewHolder> {

    /**
     * Names the item class this renderer accepts, so picker items are sent to it.
     */
    override val modelClass: KClass<out ListItem>
        get() = VoyagerNumberPickerItem::class

    /**
     * The cast throws if a ListItem of any other type reaches this method; the bounds come from
     * the constructor, not from the item.
     */
    override fun bindView(model: ListItem, viewHolder: VoyagerParticipantsNumberPickerViewHolder) {
        viewHolder.bind(model as VoyagerNumberPickerItem, listener, minNumber, maxNumber)
    }

    /**
     * The picker row is inflated without attaching it, because RecyclerView adds it to the parent
     * itself.
     */
    override fun createViewHolder(parent: ViewGroup): VoyagerParticipantsNumberPickerViewHolder =
        VoyagerParticipantsNumberPickerViewHolder(
            ItemVoyagerParticipantsNumberPickerBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
}
