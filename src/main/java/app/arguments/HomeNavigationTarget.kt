package app.arguments

/** Where the contact screen was opened from. */
enum class HomeNavigationTarget { INTRO, HOME, UNAVAILABILITY }
