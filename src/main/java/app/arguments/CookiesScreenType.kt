package app.arguments

/** The cookies screen as opened from settings, or during login. */
enum class CookiesScreenType { STANDARD, DURING_LOGIN }
