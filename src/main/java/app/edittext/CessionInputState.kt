package app.edittext

/** Whether a field takes typed text or only a tap (a picker), and whether it is enabled. */
enum class CessionInputState {
    ENABLED_INPUT,
    DISABLED_INPUT,
    ENABLED_CLICK,
    DISABLED_CLICK,
}

/** Other names the forms give a field's view data. */
typealias InputFieldState = EditTextViewData

typealias CessionEditTextViewData = EditTextViewData
