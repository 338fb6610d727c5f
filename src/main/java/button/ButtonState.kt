package button

/** The state of a View button: it takes clicks only when ENABLED. */
enum class ButtonState { ENABLED, DISABLED, LOADING }

/** Button fill: PRIMARY is filled, SECONDARY outlined. */
enum class ButtonStyle { PRIMARY, SECONDARY }

/** Button size; the attribute `buttonSize` gives its ordinal. */
enum class ButtonSize { NORMAL, SMALL }
