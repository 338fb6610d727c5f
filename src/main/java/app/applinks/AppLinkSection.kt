package app.applinks

/**
 * The health screens' sections whose links show as buttons or cards; the _EMPTY ones are the
 * sections' empty states.
 */
enum class AppLinkSection {
    VISITS,
    VISITS_EMPTY,
    PACKETS,
    PACKETS_EMPTY,
    DECLARATIONS,
}
