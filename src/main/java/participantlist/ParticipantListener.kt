package participantlist

import voyager.list2.VoyagerParticipantItem

/** What a traveller's row of the participants list reports: its birth date tapped, its removal, a change of its data (the student flag). */
interface ParticipantListener {
    fun onParticipantAgeClicked(item: VoyagerParticipantItem)
    fun onParticipantRemoveClicked(item: VoyagerParticipantItem)
    fun onParticipantAddedClicked(item: VoyagerParticipantItem)
}
