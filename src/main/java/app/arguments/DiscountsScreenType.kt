package app.arguments

/** The discount cards screen shows the cards, or picks one for a purchase. */
enum class DiscountsScreenType { DISPLAY, SELECT }
