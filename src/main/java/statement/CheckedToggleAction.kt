package statement

// Inverts the current checked state of the statement through the listener.
class CheckedToggleAction(private val listener: (Boolean) -> Unit, private val viewData: StatementCheckBoxViewData): () -> Unit {
  fun onClick() {
    // Negates isChecked of the viewData given at construction.
    listener(!viewData.isChecked)
  }

  override operator fun invoke() {
    onClick()
  }
}
