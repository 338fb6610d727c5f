package app.arguments

/** Kind of deep link that the launcher forwards to the dashboard in DashboardLinkArguments. */
enum class DeepLinkType { VOYAGER, PAYWALL, OFFER }
