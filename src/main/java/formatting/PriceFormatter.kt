package formatting

import app.util3.formatGrouped
import pl.jalralin.moje.network.model.payment.PaymentAmount
import pl.jalralin.moje.core.model.paywall.PaymentAmount as PaywallAmount

/** Prices as the app shows them: grouped digits, comma decimals (Polish). */
object PriceFormatter {
    fun getFormattedPrice(price: Double): String = price.formatGrouped()

    /** An amount as formatAmount prints it; no amount gives no text. */
    fun format(amount: PaywallAmount?): String? = amount?.let { it.format() }

    /** "1 234,50 zł": the backend's formatted value and currency where it sends them. */
    fun formatAmount(value: Double, valueFormatted: String?, currencyFormatted: String?): String =
        "${valueFormatted ?: value.formatGrouped()} ${currencyFormatted ?: "zł"}"
}

fun PaymentAmount.formatAmount(): String = PriceFormatter.formatAmount(value, valueFormatted, currencyFormatted)

/** The paywall's amount as formatAmount prints it; no amount prints nothing. */
fun PaywallAmount?.format(): String =
    this?.let { PriceFormatter.formatAmount(it.value, it.valueFormatted, it.currencyFormatted) }.orEmpty()

/** A price the backend sends as text ("1234.5"), as the app shows it ("1 234,50"); text that is no number stays. */
fun String.formatAmount(): String = replace(',', '.').toDoubleOrNull()?.formatGrouped() ?: this
