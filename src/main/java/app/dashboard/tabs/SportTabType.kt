package app.dashboard.tabs

/** The sport card screen's tabs. */
enum class SportTabType { ACTIVITIES, SUBSCRIPTION, OFFERS }

/** The deep links' name for the sport card screen's tabs. */
typealias SportTab = SportTabType
