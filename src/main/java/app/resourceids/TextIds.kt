package app.resourceids

import pl.jalralin.moje.R

/** Texts that the sport payment screens name through TextIds; each holds R's value. */
object TextIds {
    val c = R.string.sport_payment_cancel_title
}
