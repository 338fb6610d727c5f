package app.tabs

/** The dashboard's tabs. */
enum class TabType { PRODUCTS, OFFERS, DAMAGES, FOR_YOU }

/** The deep links' name for the dashboard's tabs. */
typealias DashboardTab = TabType
