package price

import formatting.format
import pl.jalralin.moje.core.model.paywall.PaymentAmount

/** An amount as the price views print it ("1 234,50 zł"); no amount prints nothing. */
fun priceText(amount: PaymentAmount?): String = amount.format()
