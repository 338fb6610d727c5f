package app.arguments

/** How the travel insurance purchase starts. */
enum class VoyagerProcessType { STANDARD, LOAD_OFFER_VARIANTS, LOAD_OFFER_SUMMARY }
