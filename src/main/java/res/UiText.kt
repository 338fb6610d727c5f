package res

import pl.jalralin.moje.R

/** The texts of the motor flow's buy-offer end: the summary card's product and the price change notices. */
object UiText {
    val ENGINE = R.string.buyoffer_auto_product_name
    val priceChangeDiscount = R.string.buyoffer_price_change_discount
    val priceChangeCoOwner = R.string.buyoffer_price_change_co_owner
    val priceChangeDiscountAndCoOwner = R.string.buyoffer_price_change_discount_and_co_owner
    val RECALCULATE = R.string.buyoffer_customize_recalculate
    val DIALOG_1096_MSG = R.string.buyoffer_customize_info
}
