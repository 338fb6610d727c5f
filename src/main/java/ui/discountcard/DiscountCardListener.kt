package ui.discountcard

/** What a discount card reports: a tap on a selectable card, the share button, a long press on the others. */
interface DiscountCardListener {
    fun onSelect(item: DiscountCardListItem)
    fun onShare(item: DiscountCardListItem)
    fun onCall(item: DiscountCardListItem)
}
