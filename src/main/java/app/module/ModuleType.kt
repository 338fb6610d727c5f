package app.module

/** Module of the app that a service state or an unavailability refers to. */
enum class ModuleType { GENERAL, AUTO, HOME, VOYAGER, HEALTH, SPORT, CLAIMS, DISCOUNTS }
