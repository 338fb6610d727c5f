package ui.dialog

/** The process a typed dialog asks to leave; each has its own title. */
enum class DialogType { AUTO, HOME, VOYAGER, PAYWALL, DEFAULT }
