/*
 * Renders participant data items in a ViewRenderer-based list. It inflates the item layout into a
 * VoyagerParticipantDataViewHolder, and on binding hands that holder the item along with the
 * listener, insurer flag and validation view model given at construction. The same listener and
 * flag reach every row it binds.
 */
package pl.jalralin.moje.feature.voyager.participantsdata.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import app.participants.ParticipantActionListener
import app.participants.VoyagerParticipantDataListItem as ParticipantDataListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantDataBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import app.validation.ValidationViewModel

@Keep
class VoyagerParticipantDataRenderer(
    private val context: Context,
    private val userValidationViewModel: ValidationViewModel,
    private val isInsurerParticipating: Boolean,
    private val listener: ParticipantActionListener
) : ViewRenderer<VoyagerParticipantDataViewHolder> {

    override fun bindView(model: ListItem, viewHolder: VoyagerParticipantDataViewHolder) {
        // The cast assumes the list gives this renderer only items matching modelClass; any other
        // ListItem type throws ClassCastException here.
        viewHolder.bind(model as ParticipantDataListItem, listener, isInsurerParticipating, userValidationViewModel)
    }

    override fun createViewHolder(parent: ViewGroup): VoyagerParticipantDataViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding = ItemVoyagerParticipantDataBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoyagerParticipantDataViewHolder(binding)
    }

    override val modelClass: KClass<*> get() {
        return ParticipantDataListItem::class
    }
}
