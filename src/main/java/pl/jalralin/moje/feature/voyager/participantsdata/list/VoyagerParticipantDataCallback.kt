/*
 * Adapts the participant data view's listener to a ParticipantActionListener: PESEL edits are
 * passed on with their value, while participant edits only trigger a refresh.
 */
package pl.jalralin.moje.feature.voyager.participantsdata.list

import app.participants.ParticipantActionListener
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView

class VoyagerParticipantDataCallback(private val listener: ParticipantActionListener) :
    ParticipantDataView.ParticipantDataListener {

    override fun onPeselChanged(pesel: String) {
        listener.onParticipantPeselChanged(pesel)
    }

    override fun onParticipantChanged(newParticipantData: ParticipantDataView.ParticipantData) {
        // The new participant data is not forwarded; the listener gets only a parameterless
        // refresh call.
        listener.onParticipantsRefreshed()
    }
}
