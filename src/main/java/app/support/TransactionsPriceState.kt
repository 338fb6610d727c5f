package app.support

import app.util3.formatPrice
import pl.jalralin.moje.core.model.paywall.PaymentAmount

/**
 * Carries the numeric value together with its preformatted text.
 */
data class TransactionsPriceState(
    val count: Int,
    val value: Double,
    val valueFormatted: String,
)

/**
 * How many amounts there are, their sum rounded to the grosz and that sum as the app prints a price ("1 234,50 zł"); no
 * list counts as none.
 */
fun List<PaymentAmount>?.asTransactionsPriceState(): TransactionsPriceState {
    val sum = Math.round(orEmpty().sumOf { it.value } * 100) / 100.0
    return TransactionsPriceState(orEmpty().size, sum, sum.formatPrice())
}
