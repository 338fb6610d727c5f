package formatting

import app.util3.formatGrouped
import pl.jalralin.moje.network.model.payment.PaymentAmount

/** Prices as the app shows them: grouped digits, comma decimals (Polish). */
object PriceFormatter {
    fun getFormattedPrice(price: Double): String = price.formatGrouped()
}

/** "1 234,50 zł": the backend's formatted value and currency where it sends them. */
fun PaymentAmount.formatAmount(): String =
    "${valueFormatted ?: value.formatGrouped()} ${currencyFormatted ?: "zł"}"
