/*
 * Binds one participant row. It works out the displayed participant number from the row's adapter
 * position, puts that number into the title, then gives the embedded participant data view a
 * callback wrapping the listener, followed by the item's data and PESEL error message. The number
 * is read from the current position, so it is recomputed on every bind.
 */
package pl.jalralin.moje.feature.voyager.participantsdata.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.participants.ParticipantActionListener
import app.participants.VoyagerParticipantDataListItem as ParticipantDataListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantDataBinding
import resources.CoverageStrings
import app.validation.ValidationViewModel

@Keep
class VoyagerParticipantDataViewHolder(
    private val binding: ItemVoyagerParticipantDataBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: ParticipantDataListItem,
        listener: ParticipantActionListener,
        isInsurerParticipating: Boolean,
        userValidationViewModel: ValidationViewModel
    ) {
        // 1-based participant number, shifted by one more when the insurer also takes part
        val participantNumber = if (isInsurerParticipating) {
            // Example: the row at position 0 is titled with 2 when the insurer participates, and
            // with 1 otherwise.
            absoluteAdapterPosition + 2
        } else {
            absoluteAdapterPosition + 1
        }

        binding.title.text = binding.root.context.getString(CoverageStrings.participantTitle, participantNumber)
        // Each bind installs a new callback that wraps the listener passed in.
        binding.participantData.setListener(VoyagerParticipantDataCallback(listener))
        // The item's PESEL error message goes into the view together with the validation view
        // model and the participant data.
        binding.participantData.setParticipant(userValidationViewModel, model.participantData, model.peselErrorMessage)
    }
}
