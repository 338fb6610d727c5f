package sport.strings

import pl.jalralin.moje.R

/** The texts of the sport card's cancel dialog and of its payment statuses. */
object SportPaymentStrings {
    val titleText = R.string.sport_cancel_card_title
    val STATUS_COVERED_BY_PARENT = R.string.sport_payment_status_covered_by_parent
    val STATUS_NOT_PAID = R.string.sport_payment_status_not_paid
}
