package app.support

/**
 * Carries the numeric value together with its preformatted text.
 */
data class TransactionsPriceState(
    val count: Int,
    val value: Double,
    val valueFormatted: String,
)
