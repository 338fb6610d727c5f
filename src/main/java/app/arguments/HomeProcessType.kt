package app.arguments

/** How the home insurance purchase starts. */
enum class HomeProcessType { STANDARD, LOAD_OFFER_VARIANTS, LOAD_OFFER_VARIANT_SUMMARY, OFFER_EDIT }
