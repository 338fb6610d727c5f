package app.arguments

/** Where the about and licences screens were opened from. */
enum class LicensesScreenType { INTRO, HOME }
