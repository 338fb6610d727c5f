package app.choosedialog

/** Answer of ChooseOptionDialogFragment: the chosen option's key, or the cancel button. */
interface ChooseOptionListener {
    fun onOptionChosen(chosenOption: String)
    fun onCancelled()
}
