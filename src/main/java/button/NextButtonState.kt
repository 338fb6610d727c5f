package button

/** What a Compose action button shows: enabled, disabled, or a loader that takes no clicks. */
enum class ButtonStatus { ENABLED, DISABLED, LOADING }

/** The state of a screen's "next" button. */
data class NextButtonState(val status: ButtonStatus = ButtonStatus.ENABLED) {

    fun withStatus(status: ButtonStatus): NextButtonState = copy(status = status)

    fun updateStatus(status: ButtonStatus): NextButtonState = withStatus(status)
}
