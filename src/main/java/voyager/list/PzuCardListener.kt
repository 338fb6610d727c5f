package voyager.list

/** What the discount card row reports: a change of its fields, a tap on its info icon or on its discount cards link. */
interface PzuCardListener {
    fun onChanged()
    fun onInfoClick()
    fun onDiscountClick()
}
