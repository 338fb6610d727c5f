package storage

/** How the payment of a sport card ended, as saved with its number (SportCardNumberWithStatus). */
enum class SportCardStatus {
    SUCCESS,
    PENDING,
    TIMEOUT,
    FAIL,
}
