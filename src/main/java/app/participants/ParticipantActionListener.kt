package app.participants

/** What a participant's data row tells its screen: a PESEL changed (the former one given), or the data changed. */
interface ParticipantActionListener {
    fun onParticipantPeselChanged(oldPesel: String?)

    fun onParticipantsRefreshed()
}
