/*
 * Renders participant rows for VoyagerParticipantItem. The renderer holds the participant listener
 * and the traveler rules and passes both into every bind, so each row checks its birth date and
 * student eligibility against the same rules.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantBinding
import pl.jalralin.moje.network.model.voyager.VoyagerTravelerRules
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import participantlist.ParticipantListener
import voyager.list2.VoyagerParticipantItem

@Keep
class VoyagerParticipantRenderer(
    private val context: Context,
    private val listener: ParticipantListener,
    private val rules: VoyagerTravelerRules
) : ViewRenderer<VoyagerParticipantViewHolder> {
    /**
     * Names the item class this renderer accepts, so participant items are sent to it.
     */
    override val modelClass: KClass<out ListItem>
        get() = VoyagerParticipantItem::class

    /**
     * The cast throws if a ListItem of any other type reaches this method.
     */
    override fun bindView(model: ListItem, viewHolder: VoyagerParticipantViewHolder) {
        viewHolder.bind(model as VoyagerParticipantItem, listener, rules)
    }

    /**
     * The row is inflated without attaching it, because RecyclerView adds it to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): VoyagerParticipantViewHolder =
        VoyagerParticipantViewHolder(
            ItemVoyagerParticipantBinding.inflate(LayoutInflater.from(context), parent, false)
        )
}
